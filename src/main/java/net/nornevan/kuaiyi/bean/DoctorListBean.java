/*
 * Holds a department's doctor list with paging and each doctor's booking channels. The top level
 * gives a count string, length and offset ints and the doctors in lists. Each ListsBean has id,
 * name, picture, title and skill strings plus a ScheduleBean. That bean holds the getSche and
 * acceptAll flags and a SchedulesBean, which splits channels into Y and N lists. NBean extends
 * YBean, so an N entry carries every Y field plus redirect data, accept and status.
 */
package net.nornevan.kuaiyi.bean;

import java.util.List;

/**
 * 科室医生列表（含各渠道号源）
 */
public class DoctorListBean {
    /**
     * count is a String while length and offset are ints, so the total must be parsed before any
     * comparison with them.
     */
    private String count;
    /**
     * Both are primitive ints, so a missing value reads as 0 and cannot be told apart from a real
     * 0.
     */
    private int length;
    private int offset;
    /**
     * May be null when unset; code walking down to the channel lists must check each level on the
     * way.
     */
    private List<ListsBean> lists;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    /**
     * serviceCallBackBean 与 test_isYou 只在客户端设置（号源推送结果）
     */
    public static class ListsBean {
        private String ddid;
        private String ddname;
        private String ddpic;
        private String titless;
        private String skilled;
        /**
         * Null when unset, so getSchedule().getSchedules().getY() needs a null check at each of
         * its three steps.
         */
        private ScheduleBean schedule;
        /**
         * A freshly built ListsBean holds null here and false in test_isYou until client code sets
         * them.
         */
        private ServiceCallBackBean serviceCallBackBean;
        /**
         * The accessors keep the underscores of the field name: isTest_isYou and setTest_isYou.
         */
        private boolean test_isYou;

        public String getDdid() {
            return ddid;
        }

        public void setDdid(String ddid) {
            this.ddid = ddid;
        }

        public String getDdname() {
            return ddname;
        }

        public void setDdname(String ddname) {
            this.ddname = ddname;
        }

        public String getDdpic() {
            return ddpic;
        }

        public void setDdpic(String ddpic) {
            this.ddpic = ddpic;
        }

        public String getTitless() {
            return titless;
        }

        public void setTitless(String titless) {
            this.titless = titless;
        }

        public String getSkilled() {
            return skilled;
        }

        public void setSkilled(String skilled) {
            this.skilled = skilled;
        }

        public ScheduleBean getSchedule() {
            return schedule;
        }

        public void setSchedule(ScheduleBean schedule) {
            this.schedule = schedule;
        }

        public ServiceCallBackBean getServiceCallBackBean() {
            return serviceCallBackBean;
        }

        public void setServiceCallBackBean(ServiceCallBackBean serviceCallBackBean) {
            this.serviceCallBackBean = serviceCallBackBean;
        }

        public boolean isTest_isYou() {
            return test_isYou;
        }

        public void setTest_isYou(boolean test_isYou) {
            this.test_isYou = test_isYou;
        }

        /**
         * 字段名以 get 开头，故访问器为 isGetSche / setGetSche
         */
        public static class ScheduleBean {
            /**
             * Both flags are primitive booleans, so a missing value reads as false.
             */
            private boolean getSche;
            private boolean acceptAll;
            /**
             * Holds the two channel lists; null when none was set.
             */
            private SchedulesBean schedules;

            public boolean isGetSche() {
                return getSche;
            }

            public void setGetSche(boolean getSche) {
                this.getSche = getSche;
            }

            public boolean isAcceptAll() {
                return acceptAll;
            }

            public void setAcceptAll(boolean acceptAll) {
                this.acceptAll = acceptAll;
            }

            public SchedulesBean getSchedules() {
                return schedules;
            }

            public void setSchedules(SchedulesBean schedules) {
                this.schedules = schedules;
            }

            /**
             * Y: 可直接预约的渠道；N: 其余渠道
             */
            public static class SchedulesBean {
                /**
                 * The single-capital field names give accessors named getY/setY and getN/setN.
                 * Either list may be null independently of the other.
                 */
                private List<YBean> Y;
                private List<NBean> N;

                public List<YBean> getY() {
                    return Y;
                }

                public void setY(List<YBean> Y) {
                    this.Y = Y;
                }

                public List<NBean> getN() {
                    return N;
                }

                public void setN(List<NBean> N) {
                    this.N = N;
                }

                /**
                 * One booking channel: a service code, url, display title, image and message, all
                 * strings.
                 */
                public static class YBean {
                    private String service;
                    private String url;
                    private String service_title;
                    private String service_img;
                    private String msg;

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

                    public String getService_title() {
                        return service_title;
                    }

                    public void setService_title(String service_title) {
                        this.service_title = service_title;
                    }

                    public String getService_img() {
                        return service_img;
                    }

                    public void setService_img(String service_img) {
                        this.service_img = service_img;
                    }

                    public String getMsg() {
                        return msg;
                    }

                    public void setMsg(String msg) {
                        this.msg = msg;
                    }
                }

                /**
                 * Because NBean extends YBean, code that needs only the shared fields can treat an
                 * N entry as a YBean, for example to draw one row per channel from either list.
                 */
                public static class NBean extends YBean {
                    /**
                     * redirect and redirectUrl are separate strings, and the url inherited from
                     * YBean stays beside them, so an N entry can hold three addresses.
                     */
                    private String redirect;
                    private String redirectUrl;
                    /**
                     * accept is a primitive boolean and status a String, so a missing accept reads
                     * as false while a missing status reads as null.
                     */
                    private boolean accept;
                    private String status;

                    public String getRedirect() {
                        return redirect;
                    }

                    public void setRedirect(String redirect) {
                        this.redirect = redirect;
                    }

                    public String getRedirectUrl() {
                        return redirectUrl;
                    }

                    public void setRedirectUrl(String redirectUrl) {
                        this.redirectUrl = redirectUrl;
                    }

                    public boolean isAccept() {
                        return accept;
                    }

                    public void setAccept(boolean accept) {
                        this.accept = accept;
                    }

                    public String getStatus() {
                        return status;
                    }

                    public void setStatus(String status) {
                        this.status = status;
                    }
                }
            }
        }
    }
}
