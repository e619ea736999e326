/*
 * Robolectric tests of login and sign-up on two seeded accounts, one with Admin access and one
 * with User access. Login is checked as the launcher and as the router to each access level's
 * menu, with a wrong or blank password refused; sign-up is checked to store a new User account
 * whose password is not kept as plain text, to refuse a blank field, and to clear and go back.
 * Both screens are also run against an unreachable port.
 */
package com.app.dprrgsp.dprrgsp;

import static com.app.dprrgsp.dprrgsp.TestDatabase.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginSignUpTest {

    @Before
    public void setUp() throws Exception {
        reset();
        // The passwords are stored through SignUpActivity.hashPassword with the same salt string,
        // so login must match them in the form that sign-up produces.
        execute("INSERT INTO Users_tbl (Username,Password,Access) VALUES ('boss',?,'Admin'),('juan',?,'User')",
                SignUpActivity.hashPassword("pw1", "c2FsdA=="), SignUpActivity.hashPassword("pw2", "c2FsdA=="));
    }

    /**
     * Returns the class name of the screen that login started, or null when it started none.
     */
    private String login(String username, String password) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.txtUsername, username);
        type(login, R.id.txtPassword, password);
        click(login, R.id.btn_login);
        return started(login);
    }

    @Test
    public void loginIsTheLauncherAndOpensTheMenuOfTheAccountsAccess() {
        // The launch intent comes from the package manager, so this checks the manifest's launcher
        // entry and not the code.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.app.dprrgsp.dprrgsp");
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(Admin_Main_Activity.class.getName(), login("boss", "pw1"));
        assertEquals(User_Main_Activity.class.getName(), login("juan", "pw2"));
        // This uses the other account's password, so a password that only matches a different user
        // must be refused.
        assertNull(login("juan", "pw1"));
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        // A password of only spaces counts as empty and gets the empty-fields message instead of
        // the invalid-login one.
        assertNull(login("juan", " "));
        assertEquals("Please fill-up empty fields", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signUpWritesAUserAccountThatCanLogIn() throws Exception {
        SignUpActivity signUp = open(SignUpActivity.class);
        int[] fields = {R.id.txtfname, R.id.txtmname, R.id.txtlastname, R.id.txtbirthdate,
                R.id.txtcontactnumber, R.id.txtaddress, R.id.txtUsername, R.id.txtPassword};
        String[] values = {"Ana", "B", "Cruz", "2000-01-02", "0917", "Manila", "ana", "secret"};
        for (int i = 0; i < fields.length; i++) {
            type(signUp, fields[i], values[i]);
        }
        click(signUp, R.id.btn_signup);
        confirm();
        // Sign-up stores User access by default, since there is no access field to fill.
        assertEquals("[Ana|B|Cruz|2000-01-02|0917|Manila|ana|User]", rows(
                "SELECT FirstName,MiddleName,LastName,BirthDate,ContactNumber,Address,Username,Access"
                        + " FROM Users_tbl WHERE Username='ana'").toString());
        // The stored password must not contain the typed text.
        assertFalse(rows("SELECT Password FROM Users_tbl WHERE Username='ana'").get(0).contains("secret"));
        // After a successful sign-up, the form's fields are cleared.
        assertEquals("", text(signUp, R.id.txtfname));
        assertEquals(User_Main_Activity.class.getName(), login("ana", "secret"));
    }

    @Test
    public void signUpWithABlankFieldWritesNothingAndClearAndBackWork() throws Exception {
        SignUpActivity signUp = open(SignUpActivity.class);
        for (int id : new int[] {R.id.txtfname, R.id.txtmname, R.id.txtlastname, R.id.txtbirthdate,
                R.id.txtcontactnumber, R.id.txtaddress, R.id.txtUsername}) {
            type(signUp, id, "x");
        }
        click(signUp, R.id.btn_signup);
        assertEquals("Please fill-up empty fields", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows("SELECT Username FROM Users_tbl").size());
        click(signUp, R.id.btnclear);
        assertEquals("", text(signUp, R.id.txtUsername));
        click(signUp, R.id.btnback);
        assertEquals(LoginActivity.class.getName(), started(signUp));
    }

    @Test
    public void withoutAServerLoginAndSignUpSaySo() {
        String port = System.getProperty("dprrgsp.db.port");
        // Port 1 is unreachable; the original is restored in finally so that later tests, and
        // reset's started check, still see the real server port.
        System.setProperty("dprrgsp.db.port", "1");
        try {
            assertNull(login("boss", "pw1"));
            assertEquals("Error in server connection", ShadowToast.getTextOfLatestToast());
            SignUpActivity signUp = open(SignUpActivity.class);
            for (int id : new int[] {R.id.txtfname, R.id.txtmname, R.id.txtlastname, R.id.txtbirthdate,
                    R.id.txtcontactnumber, R.id.txtaddress, R.id.txtUsername, R.id.txtPassword}) {
                type(signUp, id, "x");
            }
            ShadowToast.reset();
            click(signUp, R.id.btn_signup);
            // Sign-up asks for confirmation first, so the connection error appears only after Yes
            // is pressed.
            confirm();
            assertEquals("Error in server connection", ShadowToast.getTextOfLatestToast());
        } finally {
            System.setProperty("dprrgsp.db.port", port);
        }
    }
}
