/*
 * Base reply carrying a numeric status and a message, serialized field by field. It starts as 9000
 * "Undefined error" until setStatus changes both together.
 */
package zenviren.api.response;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@Entity
@XmlAccessorType(XmlAccessType.FIELD)
public class BasicResponse implements Serializable {

    @Id
    private String message = "Undefined error";
    
    public String getMessage() {
        return message;
    }

    /**
     * Subclasses set 0 for success, as InstallLicenseResponse does.
     */
    private int status = 9000;
    
    public int getStatus() {
        return status;
    }

    public void setStatus(int status,String msg) {
        this.status = status;
        this.message = msg;
    }
}
