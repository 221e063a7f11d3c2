/*
 * Checks populateFromDB against rows made by TestDB: stored keys come back decrypted along with a
 * session id and ann's group, and a dropped license table is created again, empty.
 */
package zenviren.api.response;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import zenviren.api.TestDB;
import zenviren.common.TSObject;

public class AuthenticationResponseTest {

    @Test
    public void populateFromDBDecryptsTheKeysAndListsTheGroups() throws Exception {
        TestDB.reset();
        TestDB.store(TestDB.key("k1"));
        TestDB.store(TestDB.key("k2"));
        AuthenticationResponse response = new AuthenticationResponse();
        response.populateFromDB(new TSObject(), TestDB.request(TestDB.HASH));
        assertEquals(2, response.getLicenseKeys().length);
        // The keys are expected in the order they were stored, k1 before k2.
        assertEquals("k1A", response.getLicenseKeys()[0].getA());
        assertEquals("k2D", response.getLicenseKeys()[1].getD());
        // This session id has 36 characters, unlike the 32 that requestSessionID gives.
        assertEquals(36, response.sessionid.length());
        // Group 7 is the one membership that reset adds.
        assertEquals(List.of(7), response.getGroupsID());
    }

    @Test
    public void populateFromDBCreatesAMissingLicenseTable() throws Exception {
        TestDB.exec("drop table tslbase");
        new AuthenticationResponse().populateFromDB(new TSObject(), TestDB.request(TestDB.HASH));
        assertEquals("0", TestDB.exec("select count(*) from tslbase"));
    }
}
