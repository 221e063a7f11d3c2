/*
 * Test helpers that reach the database through the same tso.properties settings as the service.
 * exec runs one statement per call; reset, key, store and request build on it to give each test a
 * known user, a group and encrypted license rows.
 */
package zenviren.api;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import zenviren.api.request.AuthenticationRequest;
import zenviren.common.LicenseKey;
import zenviren.common.TSObject;

/**
 * Rows for the tests, on the database that tso.properties names; keys are encrypted by MariaDB itself.
 */
public class TestDB {

    public static final String HASH = "2bb1b87d13acad6621975845e70f331de99e587ba9d7a8235e210fccde5a0411"; // SHA-256 of "secret"

    public static Connection connect() throws Exception {
        TSObject tso = new TSObject();
        return tso.getConnection(tso.getLicenseIndex());
    }

    public static String exec(String sql, Object... values) throws Exception {
        // Each call opens and closes its own connection, so no two statements share a connection.
        try (Connection conn = connect(); PreparedStatement stmt = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            for (int i = 0; i < values.length; i++) stmt.setObject(i + 1, values[i]);
            // execute returns true for a query, which gives back the first column of the first row
            // as a string, such as "1" for count(*). Any other statement gives its first generated
            // key, or null when there is none, as after a delete.
            if (stmt.execute()) {
                ResultSet results = stmt.getResultSet();
                return results.next() ? results.getString(1) : null;
            }
            ResultSet keys = stmt.getGeneratedKeys();
            return keys.next() ? keys.getString(1) : null;
        }
    }

    /** Empties the tables, then adds user ann (password "secret", account ACC1, type 2) in group 7; gives her id. */
    public static int reset() throws Exception {
        exec("delete from tslbase");
        exec("delete from tslgroupmember");
        exec("delete from tsluser");
        // The hash is stored as both password and cpassword; the generated id returned here is
        // used for the group row and as the result.
        String id = exec("insert into tsluser (username, password, accountID, cusername, cpassword, caccountID, fk_accounttype) values ('ann', ?, 'ACC1', 'ann', ?, 'ACC1', 2)", HASH, HASH);
        exec("insert into tslgroupmember (fk_tsluser, fk_tslusergroup) values (?, 7)", id);
        return Integer.parseInt(id);
    }

    /** A key whose parts are name + A..D, encrypted for this database's ddbuid. */
    public static LicenseKey key(String name) throws Exception {
        // LEFT(...,32) keeps 32 hex characters, which are the first 16 digest bytes, the same key
        // TSObject.decrypt derives. So the name k1 yields parts that decrypt to k1A through k1D.
        String sql = "select TO_BASE64(AES_ENCRYPT(?, UNHEX(LEFT(SHA2(?, 256), 32))))";
        String ddbuid = new TSObject().getDDBUID();
        LicenseKey key = new LicenseKey();
        key.setA(exec(sql, name + "A", ddbuid));
        key.setB(exec(sql, name + "B", ddbuid));
        key.setC(exec(sql, name + "C", ddbuid));
        key.setD(exec(sql, name + "D", ddbuid));
        return key;
    }

    public static void store(LicenseKey key) throws Exception {
        exec("insert into tslbase (A,B,C,D) values (?,?,?,?)", key.getA(), key.getB(), key.getC(), key.getD());
    }

    /**
     * The password is set as given, not hashed; callers pass HASH to be accepted.
     */
    public static AuthenticationRequest request(String password) {
        AuthenticationRequest request = new AuthenticationRequest();
        request.setUsername("ann");
        request.setPassword(password);
        request.setAccountID("ACC1");
        return request;
    }
}
