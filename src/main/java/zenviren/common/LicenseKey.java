/*
 * Holds four string parts with getters and setters, which JAX-WS writes as the elements a, b, c
 * and d; the tests store them encrypted and read them back decrypted.
 */
package zenviren.common;

public class LicenseKey {

    private String A;

    private String B;

    private String C;

    private String D;

    public String getA() { return A; }

    public void setA(String A) { this.A = A; }

    public String getB() { return B; }

    public void setB(String B) { this.B = B; }

    public String getC() { return C; }

    public void setC(String C) { this.C = C; }

    public String getD() { return D; }

    public void setD(String D) { this.D = D; }
}
