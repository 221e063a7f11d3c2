/*
 * Checks that AuthenticationRequest accepts ann only when the password field carries the stored
 * hex hash. Then validate passes and requestSessionID gives 32 characters; the plain "secret"
 * fails validation and yields an empty session id.
 */
package zenviren.api.request;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import zenviren.api.TestDB;

public class AuthenticationRequestTest {

    @Test
    public void onlyTheRightCredentialsPassAndGetASessionID() throws Exception {
        TestDB.reset();
        assertTrue(TestDB.request(TestDB.HASH).validate(TestDB.connect()));
        assertEquals(32, TestDB.request(TestDB.HASH).requestSessionID(TestDB.connect()).length());
        assertFalse(TestDB.request("secret").validate(TestDB.connect()));
        assertEquals("", TestDB.request("secret").requestSessionID(TestDB.connect()));
    }
}
