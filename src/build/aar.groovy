// Build step (gmavenplus, generate-sources): Maven puts no AAR on a class path, so this unzips
// every resolved AAR, hands its jars to javac and surefire, and runs aapt over the app's res/ and
// the AARs' res/ to make R classes and the resource apk that Robolectric reads.
import java.util.zip.ZipFile

File target = new File(project.build.directory)
File basedir = project.basedir
List<String> jars = []
List<String> resDirs = []
Set<String> packages = new LinkedHashSet<>()
Set<Set<String>> given = new HashSet<>()

project.artifacts.findAll { it.type == 'aar' }.each { a ->
    File dir = new File(target, "aars/${a.groupId}-${a.artifactId}-${a.version}")
    if (!dir.exists()) {
        ZipFile zip = new ZipFile(a.file)
        zip.entries().findAll { !it.directory }.each { e ->
            File out = new File(dir, e.name)
            out.parentFile.mkdirs()
            out.withOutputStream { os -> os << zip.getInputStream(e) }
        }
        zip.close()
    }
    [new File(dir, 'classes.jar'), *(new File(dir, 'libs').listFiles() ?: [])].each { File f ->
        if (f.name.endsWith('.jar') && f.exists()) jars << f.path
    }
    def pkg = new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/
    if (pkg.find()) packages << pkg.group(1)
    // An AAR with the same resources as one before it (the androidx copies of the support library)
    // gives its R class through --extra-packages only: aapt refuses the same attribute twice.
    File rTxt = new File(dir, 'R.txt')
    Set<String> names = rTxt.exists() ? rTxt.readLines().findAll { it }.collect { it.split(' ')[1] + '/' + it.split(' ')[2] } as Set : []
    File res = new File(dir, 'res')
    if (res.isDirectory() && res.list().length > 0 && given.add(names)) resDirs << res.path
}

File gen = new File(target, 'generated-sources/r')
gen.mkdirs()
File apk = new File(target, 'resources.ap_')
String manifest = new File(basedir, 'src/main/AndroidManifest.xml').path
List<String> cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest,
                    '-S', new File(basedir, 'src/main/res').path]
resDirs.each { cmd += ['-S', it] }
cmd += ['-I', project.properties['android.jar'], '-J', gen.path, '-F', apk.path,
        '--extra-packages', packages.join(':')]
Process p = cmd.execute()
p.consumeProcessOutput(System.out, System.err)
if (p.waitFor() != 0) throw new RuntimeException('aapt failed: ' + cmd.join(' '))
// aapt writes a Manifest.java beside every R.java; the app keeps its own.
gen.eachFileRecurse { if (it.name == 'Manifest.java') it.delete() }
project.addCompileSourceRoot(gen.path)

File config = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_merged_manifest=${manifest}\nandroid_resource_apk=${apk.path}\n" +
        "android_custom_package=com.app.dprrgsp.dprrgsp\n"

String sep = File.pathSeparator
project.properties['aar.classpath'] = (project.compileClasspathElements + jars).join(sep)
project.properties['aar.testclasspath'] = (project.testClasspathElements + jars).join(sep)
project.properties['aar.jars'] = jars.join(',')
