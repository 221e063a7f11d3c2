/*
 * Plain bean carrying a session-key request: user, password, account type and id, plus the request
 * date and time as strings. Every string field starts empty and accountType starts at 0, so
 * getters return "" or 0 unless a setter stored something else, null included.
 */
package zenviren.api.request;

import javax.persistence.Id;

/**
 * Request for a SessionID using a username and password.
 */
public class GetSessionKeyRequest {
    private static final long serialVersionUID = 1L;

    /**
     * The user field is marked as the persistence identity.
     */
    @Id
    private String user = "";
    
    public void setUser(String user) { this.user = user; } 
    public String getUser() { return this.user; }
    
    private String pass = "";
    
    public void setPass(String pass) { this.pass = pass; } 
    public String getPass() { return this.pass; }
    
    private int accountType = 0;

    public int getAccountType() { return this.accountType; } 
    public void setAccountType(int accountType) { this.accountType = accountType; }
    
    private String accountID = "";
    
    public void setAccountID(String accountID) { this.accountID = accountID; } 
    public String getAccountID() { return this.accountID; }

    /**
     * Date and time are kept as free text; nothing here parses or checks their format.
     */
    private String requestDate = "";
    
    public void setRequestDate(String requestDate) { this.requestDate = requestDate; } 
    public String getRequestDate() { return this.requestDate; }
    
    private String requestTime = "";
    
    public void setRequestTime(String requestTime) { this.requestTime = requestTime; } 
    public String getRequestTime() { return this.requestTime; }
}
