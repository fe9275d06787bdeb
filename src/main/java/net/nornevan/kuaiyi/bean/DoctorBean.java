/*
 * Holds one doctor record as nested plain data objects: top-level strings (ddid, ddname, ddpic,
 * titless, htitle, dtitle), an AheadBean wrapping a single ahtime string, and a ScheduleBean. The
 * schedule nests further: ScheduleBean holds several boolean flags, an int serviceCnt and a
 * SchedulesBean, which holds the list N of NBean entries. Reaching the entries means calling
 * getSchedule(), then getSchedules(), then getN(), and any link in that chain can be null because
 * no constructor or setter fills in defaults. None of these classes validate or compute anything;
 * each accessor only reads or assigns its field.
 */
package net.nornevan.kuaiyi.bean;

import java.util.List;

public class DoctorBean {

    /**
     * OnDoctorListItemClick.onClick takes a String named ddid, matching this field's type, so the
     * value can be handed to that callback without conversion.
     */
    private String ddid;
    private String ddname;
    private String ddpic;
    private String titless;
    private String htitle;
    private String dtitle;
    /**
     * Null until setAhead is called; getAhead returns the held object itself, so edits made
     * through it change this bean.
     */
    private AheadBean ahead;
    /**
     * Entry point to the nested schedule data; it is null unless setSchedule was called, so
     * callers must check it before going deeper.
     */
    private ScheduleBean schedule;

    public String getDdname() {
        return ddname;
    }

    public void setDdname(String ddname) {
        this.ddname = ddname;
    }

    public ScheduleBean getSchedule() {
        return schedule;
    }

    public void setSchedule(ScheduleBean schedule) {
        this.schedule = schedule;
    }

    public String getDtitle() {
        return dtitle;
    }

    public void setDtitle(String dtitle) {
        this.dtitle = dtitle;
    }

    public AheadBean getAhead() {
        return ahead;
    }

    public void setAhead(AheadBean ahead) {
        this.ahead = ahead;
    }

    public String getDdid() {
        return ddid;
    }

    public void setDdid(String ddid) {
        this.ddid = ddid;
    }

    public String getTitless() {
        return titless;
    }

    public void setTitless(String titless) {
        this.titless = titless;
    }

    public String getHtitle() {
        return htitle;
    }

    public void setHtitle(String htitle) {
        this.htitle = htitle;
    }

    public String getDdpic() {
        return ddpic;
    }

    public void setDdpic(String ddpic) {
        this.ddpic = ddpic;
    }

    /**
     * Static nested holder for a single ahtime string, kept as text with no parsing or format
     * check.
     */
    public static class AheadBean {

        private String ahtime;

        public String getAhtime() {
            return ahtime;
        }

        public void setAhtime(String ahtime) {
            this.ahtime = ahtime;
        }
    }

    /**
     * Static nested, so it can be created without an enclosing DoctorBean; its boolean flags read
     * as false and serviceCnt as 0 when never set.
     */
    public static class ScheduleBean {

        /**
         * This field's name already starts with get, so its accessors come out as isGetSche and
         * setGetSche; getScheY and getScheN follow the same pattern.
         */
        private boolean getSche;
        private boolean getScheY;
        private boolean getScheN;
        private boolean acceptAll;
        private boolean acceptY;
        /**
         * serviceCnt is stored independently of the N list, so nothing here keeps it equal to that
         * list's size.
         */
        private int serviceCnt;
        private SchedulesBean schedules;

        public SchedulesBean getSchedules() {
            return schedules;
        }

        public void setSchedules(SchedulesBean schedules) {
            this.schedules = schedules;
        }

        public int getServiceCnt() {
            return serviceCnt;
        }

        public void setServiceCnt(int serviceCnt) {
            this.serviceCnt = serviceCnt;
        }

        public boolean isGetScheN() {
            return getScheN;
        }

        public void setGetScheN(boolean getScheN) {
            this.getScheN = getScheN;
        }

        public boolean isAcceptY() {
            return acceptY;
        }

        public void setAcceptY(boolean acceptY) {
            this.acceptY = acceptY;
        }

        public boolean isGetScheY() {
            return getScheY;
        }

        public void setGetScheY(boolean getScheY) {
            this.getScheY = getScheY;
        }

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

        /**
         * Wraps the list N; getN returns the stored list itself, not a copy, and it is null until
         * setN assigns one.
         */
        public static class SchedulesBean {
            private List<NBean> N;

            public List<NBean> getN() {
                return N;
            }

            public void setN(List<NBean> N) {
                this.N = N;
            }

            /**
             * Each NBean mixes String fields with a single boolean accept and an untyped list;
             * accept reads as false when never set, and every String reads as null.
             */
            public static class NBean {

                private String service_crawlmode;
                private String service_img;
                private String service;
                private boolean accept;
                private String service_guahao;
                private String service_title;
                private String redirect;
                private String service_partner;
                private String msg;
                private String url;
                private String redirectUrl;
                /**
                 * Declared as List<?>, so callers can read its elements only as Object and must
                 * cast them, and cannot add anything but null through this reference.
                 */
                private List<?> sches;

                public String getService_partner() {
                    return service_partner;
                }

                public void setService_partner(String service_partner) {
                    this.service_partner = service_partner;
                }

                public String getService_crawlmode() {
                    return service_crawlmode;
                }

                public void setService_crawlmode(String service_crawlmode) {
                    this.service_crawlmode = service_crawlmode;
                }

                public String getService_img() {
                    return service_img;
                }

                public void setService_img(String service_img) {
                    this.service_img = service_img;
                }

                public boolean isAccept() {
                    return accept;
                }

                public void setAccept(boolean accept) {
                    this.accept = accept;
                }

                public String getService_guahao() {
                    return service_guahao;
                }

                public void setService_guahao(String service_guahao) {
                    this.service_guahao = service_guahao;
                }

                public String getService() {
                    return service;
                }

                public void setService(String service) {
                    this.service = service;
                }

                public String getService_title() {
                    return service_title;
                }

                public void setService_title(String service_title) {
                    this.service_title = service_title;
                }

                public String getRedirect() {
                    return redirect;
                }

                public void setRedirect(String redirect) {
                    this.redirect = redirect;
                }

                public String getMsg() {
                    return msg;
                }

                public void setMsg(String msg) {
                    this.msg = msg;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getRedirectUrl() {
                    return redirectUrl;
                }

                public void setRedirectUrl(String redirectUrl) {
                    this.redirectUrl = redirectUrl;
                }

                public List<?> getSches() {
                    return sches;
                }

                public void setSches(List<?> sches) {
                    this.sches = sches;
                }
            }
        }
    }
}
