package com.fenbelor.kuaishanglib.atom.entity;

/**
 * 连接状态信息
 */
public class ConnectInfo {
    public int clientVerCode;
    public String clientVerName;
    public String clientVerSubmit;
    public int serverVerCode;

    /** The command (client_command) the answer is for. */
    public int command = 0;
    /** The server's error code (server_errorcode), 0 when none. */
    public int resultCode = 0;
    public String errorText = "";
    public String errorDetail = "";
    public boolean verified = false;
    public String clientBusiness;
    public String serverVerName;
    public String serverVerSubmit;
}
