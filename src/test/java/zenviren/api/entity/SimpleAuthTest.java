/*
 * Unlike AuthenticationRequest, SimpleAuth.validate takes the plain password: "secret" gives ann's
 * id from reset, and a wrong password gives -1.
 */
package zenviren.api.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import zenviren.api.TestDB;

public class SimpleAuthTest {

    @Test
    public void validateGivesTheUserIdForTheRightPasswordOnly() throws Exception {
        int id = TestDB.reset();
        assertEquals(id, new SimpleAuth().validate(TestDB.connect(), "ann", "secret"));
        assertEquals(-1, new SimpleAuth().validate(TestDB.connect(), "ann", "wrong"));
    }
}
