-- Tables of the app. Ids are generated; every other column is text, as the code binds and reads
-- every value as a string. The columns that the screens search with LIKE are citext, so that a
-- keyword matches whatever its case.
CREATE EXTENSION IF NOT EXISTS citext;

CREATE TABLE Users_tbl (
    FirstName text,
    MiddleName text,
    LastName text,
    BirthDate text,
    ContactNumber text,
    Address text,
    Username text,
    Password text,
    Access text,
    Posted text
);

CREATE TABLE Disaster_tbl (
    DSS_ID serial PRIMARY KEY,
    DSS_Title citext,
    DSS_Info citext,
    Posted text
);

CREATE TABLE DisasterPrep_tbl (
    DP_ID serial PRIMARY KEY,
    DP_Title citext,
    DP_Information citext,
    Posted text
);

CREATE TABLE NewsandUpdates_tbl (
    News_ID serial PRIMARY KEY,
    News_Title citext,
    News_Information citext,
    News_Update text,
    Posted text
);

CREATE TABLE Evacuation_tbl (
    Evacuation_ID serial PRIMARY KEY,
    Evacuation_Title citext,
    Lat text,
    Long text,
    Information citext,
    Posted text
);

CREATE TABLE Hotline_tbl (
    Hotline_ID serial PRIMARY KEY,
    Hotline_Name text,
    Hotline_Number citext,
    Address citext,
    Contact_Person citext,
    Posted text,
    Lat text,
    Long text
);
