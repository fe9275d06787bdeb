/*
 * Parsed push result: service and url at the top level, and sche nesting a boolean flag and a
 * schedule that carries only a text msg. Readers go from getSche() to getSchedule() to getMsg(),
 * and any step can be null when the JSON lacks that object.
 */
package net.nornevan.kuaiyi.bean;

/**
 * WebSocket 推送的号源查询结果（"wspush_" 之后的 JSON）
 */
public class ServiceCallBackBean {
    private String service;
    private String url;
    private ScheBean sche;

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ScheBean getSche() {
        return sche;
    }

    public void setSche(ScheBean sche) {
        this.sche = sche;
    }

    public static class ScheBean {
        /**
         * The field is named getSche, so its accessors are isGetSche and setGetSche, and it
         * defaults to false when the key is absent.
         */
        private boolean getSche;
        private ScheduleBean schedule;

        public boolean isGetSche() {
            return getSche;
        }

        public void setGetSche(boolean getSche) {
            this.getSche = getSche;
        }

        public ScheduleBean getSchedule() {
            return schedule;
        }

        public void setSchedule(ScheduleBean schedule) {
            this.schedule = schedule;
        }

        public static class ScheduleBean {
            /**
             * msg is the only field read from the schedule object, and any other keys in it are
             * not kept here.
             */
            private String msg;

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }
        }
    }
}
