/*
 * Holds login fields for an account and checks them against the tsluser table, limited to rows
 * with account type 2. validate only reports whether a row matches, while requestSessionID runs
 * the same query and, on a match, returns a new random session id. Both methods close the
 * Connection they are given, so each call needs its own connection and the caller cannot reuse it
 * afterwards.
 */
package zenviren.api.request;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.UUID;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class AuthenticationRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    private String username;
    
    private String password;

    private String accountID;
    
    public String getUsername() { return username; }

    public void setUsername(String username) { this.username = username; } 

    public String getPassword() { return password; }

    public void setPassword(String password) { this.password = password; } 

    public String getAccountID() { return accountID; }

    public void setAccountID(String accountID) { this.accountID = accountID; } 

    public boolean validate(Connection conn) {
        PreparedStatement query = null;
        boolean authenticated = false;
        try {
            query = conn.prepareStatement("select id from tsluser where username = ? and password = ? and accountID = ? and fk_accounttype in (2)");
            query.setString(1, this.username);
            query.setString(2, password);
            query.setString(3, accountID);
            ResultSet results = query.executeQuery();
            // Any matching row counts as success; the row's id is not read.
            authenticated = results.next();
            if (authenticated)
                System.out.println(this.username + " authentication passed.");
            else
                System.out.println(this.username + " authentication failed.");
            query.close();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                if (conn != null) conn.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        
        return authenticated;
    }

    public String requestSessionID(Connection conn) {
        PreparedStatement stmt = null;
        // Stays empty when the credentials do not match or the query fails, so an empty string
        // means no session.
        String sessionID = "";

        try {
           stmt = conn.prepareStatement("select id from tsluser where username = ? and password = ? and accountID = ? and fk_accounttype in (2)");
           stmt.setString(1, this.username);
           stmt.setString(2, this.password);
           stmt.setString(3, this.accountID);
           ResultSet results = stmt.executeQuery();
           boolean authenticated = results.next();
           if (authenticated) {
               System.out.println(this.username + " authentication passed.");
               // A random UUID with its four hyphens removed gives 32 hex characters, e.g.
               // "123e4567-e89b-12d3-a456-426614174000" becomes
               // "123e4567e89b12d3a456426614174000".
               sessionID = UUID.randomUUID().toString().replace("-", "");
           }
           else
               System.out.println(this.username + " authentication failed.");
           stmt.close();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                if (conn != null) conn.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return sessionID;
    }
}
