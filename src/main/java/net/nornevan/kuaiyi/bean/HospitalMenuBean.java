/*
 * Groups a hospital menu into three lists: plain kind strings, public entries, and service entries
 * whose toString names the first enabled service. Each list is stored and returned by reference
 * and stays null until set.
 */
package net.nornevan.kuaiyi.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class HospitalMenuBean {
    private List<String> kinds;

    private List<PublicsBean> publics;

    private List<ServicesBean> services;

    public List<String> getKinds() {
        return kinds;
    }

    public void setKinds(List<String> kinds) {
        this.kinds = kinds;
    }

    public List<PublicsBean> getPublics() {
        return publics;
    }

    public void setPublics(List<PublicsBean> publics) {
        this.publics = publics;
    }

    public List<ServicesBean> getServices() {
        return services;
    }

    public void setServices(List<ServicesBean> services) {
        this.services = services;
    }

    public static class PublicsBean {
        /**
         * Because public is a Java keyword and cannot name a field, the fastjson annotation binds
         * the JSON key public to publicX, while the accessors keep the X name.
         */
        @JSONField(name = "public")
        private int publicX;

        private String publicTitle;

        public int getPublicX() {
            return publicX;
        }

        public void setPublicX(int publicX) {
            this.publicX = publicX;
        }

        public String getPublicTitle() {
            return publicTitle;
        }

        public void setPublicTitle(String publicTitle) {
            this.publicTitle = publicTitle;
        }
    }

    public static class ServicesBean {
        /**
         * Each service flag is an int, and toString treats only the value 1 as enabled; 0, 2 or
         * any negative value all count as off.
         */
        private int guahao;
        private String publicTitle;
        private int consult;
        private int phone;
        private int surgery;
        private int jiahao;

        // Name of the first enabled service, checked in fixed priority order
        public String toString() {
            // The order settles ties: with guahao 0, consult 1 and phone 1 the result is
            // "consult", and the phone check is never reached.
            if (guahao == 1) return "guahao";
            if (consult == 1) return "consult";
            if (phone == 1) return "phone";
            if (surgery == 1) return "surgery";
            if (jiahao == 1) return "jiahao";

            // This is reached when no flag equals 1, including a new instance whose ints all
            // default to 0; publicTitle never affects the result.
            return "";
        }

        public int getGuahao() {
            return guahao;
        }

        public void setGuahao(int guahao) {
            this.guahao = guahao;
        }

        public String getPublicTitle() {
            return publicTitle;
        }

        public void setPublicTitle(String publicTitle) {
            this.publicTitle = publicTitle;
        }

        public int getConsult() {
            return consult;
        }

        public void setConsult(int consult) {
            this.consult = consult;
        }

        public int getPhone() {
            return phone;
        }

        public void setPhone(int phone) {
            this.phone = phone;
        }

        public int getSurgery() {
            return surgery;
        }

        public void setSurgery(int surgery) {
            this.surgery = surgery;
        }

        public int getJiahao() {
            return jiahao;
        }

        public void setJiahao(int jiahao) {
            this.jiahao = jiahao;
        }
    }

    public static class DataBean {}
}
