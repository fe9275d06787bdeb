/*
 * Holds a name string and an info string, with plain getters and setters and no checks.
 */
package net.nornevan.kuaiyi.bean;

public class HomeServerInfoBean {

    /**
     * server_name : 使用说明
     * server_info : 1
     */

    private String server_name;
    /**
     * server_info is a String even when it carries a number, so compare it as text or convert it
     * first.
     */
    private String server_info;

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getServer_info() {
        return server_info;
    }

    public void setServer_info(String server_info) {
        this.server_info = server_info;
    }
}
