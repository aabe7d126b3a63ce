/*
 * Builds request headers from the token, secret and cid in the SDK's current settings.
 */
package face.core;

import java.util.Map;

import app.face.capture.FaceSdk;
import face.settings.SessionInfo;
import face.util.HeaderBuilder;

public abstract class HeaderUtils {
    public static Map buildHeaders() {
        // When there are no settings, all three values stay null and are still passed on to
        // HeaderBuilder.
        SessionInfo sessionInfo = FaceSdk.getInstance().getSettings();

        String cid = null;
        String token = null;
        String secret = null;

        if (sessionInfo != null) {
            token = sessionInfo.getToken();
            secret = sessionInfo.getSecret();
            cid = sessionInfo.getCid();
        }

        return HeaderBuilder.build(token, secret, cid);
    }
}
