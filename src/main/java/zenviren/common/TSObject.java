/*
 * Loads the database settings once per class load, and gives each instance a way to open JDBC
 * connections, read the license database index and the ddbuid, and collect group ids. decrypt
 * reverses the database expression in TestDB.key: it hashes the key with SHA-256, uses the first
 * 16 bytes as the AES key and decodes Base64 text.
 */
package zenviren.common;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Settings of the databases (tso.properties on the classpath) and the groups of the caller.
 */
public class TSObject {

    /**
     * Shared by all instances. If tso.properties is missing, the load fails, the error is printed
     * and every lookup returns null.
     */
    private static final Properties settings = new Properties();

    static {
        try (InputStream in = TSObject.class.getResourceAsStream("/tso.properties")) {
            settings.load(in);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private List<Integer> groupsID = new ArrayList<>();

    public Connection getConnection(int index) throws SQLException {
        // Index 2, for example, reads the JDBC URL stored under db.2.
        return DriverManager.getConnection(settings.getProperty("db." + index));
    }

    public int getLicenseIndex() { return Integer.parseInt(settings.getProperty("licenseIndex")); }

    public String getDDBUID() { return settings.getProperty("ddbuid"); }

    public void addGroup(int groupID) { groupsID.add(groupID); }

    /**
     * Returns the list itself, so changes made by the caller show up in this object.
     */
    public List<Integer> getGroupsID() { return groupsID; }

    public static String decrypt(String text, String key) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // Keeping 16 of the 32 digest bytes gives AES-128, which matches
        // UNHEX(LEFT(SHA2(key,256),32)) on the database side.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(hash, 16), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }
}
