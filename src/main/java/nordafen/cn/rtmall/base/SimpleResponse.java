/*
 * Reply with only status and msg, which JsonConvert reads when the payload type is Void.
 */
package nordafen.cn.rtmall.base;

import java.io.Serializable;

public class SimpleResponse implements Serializable {

    private static final long serialVersionUID = -1477609349345966116L;
    public String status;
    public String msg;

    /**
     * Copies status and msg into a raw LzyResponse; its list and Page are left unset.
     */
    public LzyResponse toLzyResponse() {
        LzyResponse lzyResponse = new LzyResponse();
        lzyResponse.status = status;
        lzyResponse.msg = msg;
        return lzyResponse;
    }
}
