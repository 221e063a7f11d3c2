/*
 * Exposes three SOAP operations through JAX-WS and a main method that publishes them. Each
 * operation makes its own TSObject, opens a JDBC connection to the database whose index the
 * licenseIndex setting names, and hands that connection to a request or response object that does
 * the database work. Any Throwable is printed and the result is returned as it stands, so a
 * failure reaches the caller as an unset status or an empty string, not as a SOAP fault.
 */
package zenviren.api;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.jws.soap.SOAPBinding.ParameterStyle;
import javax.xml.ws.Endpoint;

import zenviren.api.request.AuthenticationRequest;
import zenviren.api.request.GetSessionKeyRequest;
import zenviren.api.response.AuthenticationResponse;
import zenviren.api.response.InstallLicenseResponse;
import zenviren.common.LicenseKey;
import zenviren.common.TSObject;

@WebService
@SOAPBinding(parameterStyle = ParameterStyle.BARE)
public class APIService {

    public AuthenticationResponse authenticate(AuthenticationRequest request) {
        AuthenticationResponse response = new AuthenticationResponse();
        try {
            TSObject tso = new TSObject();
            if (request.validate(tso.getConnection(tso.getLicenseIndex()))) {
                response.populateFromDB(tso, request);
                // Status 0 is set only after populateFromDB returns; if that throws, neither
                // status is set here.
                response.setStatus(0, "OK");
            } else {
                response.setStatus(1, "Authentication failed");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return response;
    }

    public String getSessionKey(GetSessionKeyRequest request) {
        // Stays empty when anything below throws.
        String sessionID = "";
        try {
            AuthenticationRequest auth = new AuthenticationRequest();
            auth.setUsername(request.getUser());
            auth.setPassword(request.getPass());
            auth.setAccountID(request.getAccountID());
            TSObject tso = new TSObject();
            sessionID = auth.requestSessionID(tso.getConnection(tso.getLicenseIndex()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return sessionID;
    }

    public InstallLicenseResponse installLicense(LicenseKey[] licenseKeys) {
        InstallLicenseResponse response = new InstallLicenseResponse();
        try {
            TSObject tso = new TSObject();
            response.installLicense(tso.getConnection(tso.getLicenseIndex()), licenseKeys);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return response;
    }

    public static void main(String[] args) {
        // With no argument the service binds to port 8080 on the local host.
        String address = args.length > 0 ? args[0] : "http://localhost:8080/zenviren/api";
        Endpoint.publish(address, new APIService());
        System.out.println("APIService published at " + address + " (WSDL: " + address + "?wsdl)");
    }
}
