/*
 * Plain data holder for a token response: a status, HTTP and error codes with a message, plus a
 * nested record with the token and its expiry. It has only getters and no constructor or setters,
 * so nothing in this class assigns the fields.
 */
package qz.panda.com.qhd2.Bean;

public class TokenBean {

    private int status;
    private tData data;
    private int httpCode;
    private int errorNo;
    private String errorMsg;

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public int getErrorNo() {
        return errorNo;
    }

    public int getStatus() {
        return status;
    }

    public tData getData() {
        return data;
    }


    public static class tData {

        private String token;
        /**
         * Stored as a raw long, and this class never converts or checks it.
         */
        private long expireTime;

        public String getToken() {
            return token;
        }

        public long getExpireTime() {
            return expireTime;
        }
    }
}
