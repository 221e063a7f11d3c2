/*
 * Looks up a user by name and password and returns that user's id, or -1 when nothing matches or
 * any error occurs; errors are logged.
 */
package zenviren.api.entity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import zenviren.common.TSUtils;

public class SimpleAuth {
    public Integer validate(Connection conn, String username, String password) {
        Integer userId = -1;
        try (PreparedStatement stmt = conn.prepareStatement("select id, username from tsluser where username = ? and password = ?")) {
            stmt.setString(1, username);
            // The password column is compared against makeHash of the input with "SHA-256", not
            // against the plain text.
            stmt.setString(2, TSUtils.makeHash(password, "SHA-256"));
            ResultSet results = stmt.executeQuery();
            if (results.next()) {
                String resultUsername = results.getString("username");
                // Requires an exact, case-sensitive match with the stored name, so a row found
                // through a looser database comparison still yields -1.
                if (username.equals(resultUsername)) {
                    userId = results.getInt("id");
                }
            }
        } catch (Throwable ex) {
            Logger.getLogger(SimpleAuth.class.getName()).log(Level.SEVERE, null, ex);
        }
        return userId;
    }   
}
