/*
 * Holds one doctor record as a tree of plain mutable objects. DoctorInfo has its own scalar
 * fields, plus nested MultiBean, DiseasesBean and DiseasesFeedbackBean objects and a list of
 * ServicesBean. No method here computes, validates or copies anything: every getter returns the
 * field as stored, and every setter overwrites it. Nested data is read by chaining getters, for
 * example getDiseasesFeedback().getData().get(0).getPinyins(), and each link in such a chain is
 * null on a freshly constructed instance. Lists are shared by reference in both directions, so an
 * edit made through one holder is seen by every other holder.
 */
package net.nornevan.kuaiyi.bean;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so every field starts at its language default.
 * The String, Object, List and nested-bean fields start as null, and the three ints guahao, fav
 * and userid start as 0.
 */
public class DoctorInfo {

    /**
     * hid, mid, ddid and did are all Strings, and nothing here relates them to each other or to
     * the ddid fields repeated in the nested classes.
     */
    private String hid;
    private String mid;
    private String ddid;
    private String ddname;
    private String ddnames;
    /**
     * feedcount, goodcount and goodrate are Strings at this level, while DiseasesBean declares int
     * fields with the same names. Comparing or adding the two sets needs an explicit conversion,
     * and the bean keeps no link between them.
     */
    private String feedcount;
    private String goodcount;
    private String goodrate;
    private String intkind1;
    /**
     * titles and titless are two independent String fields whose names differ by one letter, and
     * their accessors getTitles and getTitless are just as easy to mix up.
     */
    private String titles;
    private String titless;
    private String kindtitle;
    /**
     * ddpic is typed Object, whereas dpic further down is a String. A caller reading ddpic gets no
     * compile-time type and must test with instanceof before casting, or a wrong cast throws
     * ClassCastException.
     */
    private Object ddpic;
    /**
     * This skilled is a single String, while DiseasesBean.skilled is a list of SkilledBean; the
     * shared name does not mean shared content.
     */
    private String skilled;
    private String titlesorder;
    private String introduce;
    private String experience;
    private String address;
    private String htitle;
    private String dtitle;
    private String did;
    private String cityid;
    private String citytitle;
    private String provtitle;
    /**
     * groupname is also typed Object, so any value can be stored in it and read back only as
     * Object.
     */
    private Object groupname;
    /**
     * guahao is a primitive int, so a value never set and an explicit 0 both read back as 0; this
     * bean cannot tell them apart.
     */
    private int guahao;
    private String kind1;
    private String ispublic;
    /**
     * ispublic2, deposit, status and care are typed Object, unlike the String ispublic just above,
     * so the two ispublic fields need different handling when read.
     */
    private Object ispublic2;
    private Object deposit;
    private Object status;
    private Object care;
    private String dpic;
    /**
     * multi wraps the list of DataBean entries. Reaching them takes getMulti().getData(), and
     * either call can return null.
     */
    private MultiBean multi;
    private String memo;
    private String url;
    /**
     * diseases carries int aggregate counts and a skilled list; diseasesFeedback carries paging
     * numbers, summary effects and the feedback entries.
     */
    private DiseasesBean diseases;
    private DiseasesFeedbackBean diseasesFeedback;
    /**
     * fav and userid are ints like guahao, so an unset value reads as 0 for them too.
     */
    private int fav;
    private int userid;
    /**
     * services is the only list held directly on DoctorInfo, and it is stored and returned as the
     * same reference that was passed in.
     */
    private List<ServicesBean> services;


    /**
     * Flat record of seven String fields, each with one getter and one setter. As a static nested
     * class it needs no DoctorInfo instance and keeps no reference to one, so an entry can be
     * built or read on its own.
     */
    public static class ServicesBean {
        private String service_type;
        private String service;
        private String service_title;
        private String subtitle;
        /**
         * This url belongs to each service entry and is separate from the url field on DoctorInfo;
         * setting one leaves the other unchanged.
         */
        private String url;
        private String alert;
        private String pic;

        public String getService_type() {
            return service_type;
        }

        public void setService_type(String service_type) {
            this.service_type = service_type;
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

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getAlert() {
            return alert;
        }

        public void setAlert(String alert) {
            this.alert = alert;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }

    /**
     * Holds nothing but the data list, which puts one extra level between DoctorInfo.multi and the
     * DataBean entries.
     */
    public static class MultiBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One entry of the multi list. It repeats ddid, htitle, dtitle, guahao and address, which
         * DoctorInfo also declares. Nothing keeps the copies equal, so an entry may hold values
         * that differ from the top-level ones.
         */
        public static class DataBean {

            private String ddid;
            private String htitle;
            private String dtitle;
            /**
             * As at the top level, guahao is a primitive int and reads 0 when unset.
             */
            private int guahao;
            private String address;
            /**
             * property and attr are lists of plain strings, returned and replaced by reference
             * like every other list in this file.
             */
            private List<String> property;
            private List<String> attr;

            public String getDdid() {
                return ddid;
            }

            public void setDdid(String ddid) {
                this.ddid = ddid;
            }

            public String getHtitle() {
                return htitle;
            }

            public void setHtitle(String htitle) {
                this.htitle = htitle;
            }

            public String getDtitle() {
                return dtitle;
            }

            public void setDtitle(String dtitle) {
                this.dtitle = dtitle;
            }

            public int getGuahao() {
                return guahao;
            }

            public void setGuahao(int guahao) {
                this.guahao = guahao;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public List<String> getProperty() {
                return property;
            }

            public void setProperty(List<String> property) {
                this.property = property;
            }

            public List<String> getAttr() {
                return attr;
            }

            public void setAttr(List<String> attr) {
                this.attr = attr;
            }
        }
    }

    /**
     * Aggregate statistics held as ints, so a fresh instance reads 0 for every count and rate
     * rather than null. goodrate and avgrate are stored values, not computed from the counts:
     * calling setGoodcount leaves goodrate as it was.
     */
    public static class DiseasesBean {

        private int feedcount;
        private int goodcount;
        private int goodrate;
        /**
         * The five level buckets run from level0count to level4count, and nothing checks that they
         * add up to feedcount.
         */
        private int level0count;
        private int level1count;
        private int level2count;
        private int level3count;
        private int level4count;
        private int avgrate;
        /**
         * Per-disease breakdown whose entries use String counts, even though the aggregate counts
         * in this class are ints.
         */
        private List<SkilledBean> skilled;

        public int getFeedcount() {
            return feedcount;
        }

        public void setFeedcount(int feedcount) {
            this.feedcount = feedcount;
        }

        public int getGoodcount() {
            return goodcount;
        }

        public void setGoodcount(int goodcount) {
            this.goodcount = goodcount;
        }

        public int getGoodrate() {
            return goodrate;
        }

        public void setGoodrate(int goodrate) {
            this.goodrate = goodrate;
        }

        public int getLevel0count() {
            return level0count;
        }

        public void setLevel0count(int level0count) {
            this.level0count = level0count;
        }

        public int getLevel1count() {
            return level1count;
        }

        public void setLevel1count(int level1count) {
            this.level1count = level1count;
        }

        public int getLevel2count() {
            return level2count;
        }

        public void setLevel2count(int level2count) {
            this.level2count = level2count;
        }

        public int getLevel3count() {
            return level3count;
        }

        public void setLevel3count(int level3count) {
            this.level3count = level3count;
        }

        public int getLevel4count() {
            return level4count;
        }

        public void setLevel4count(int level4count) {
            this.level4count = level4count;
        }

        public int getAvgrate() {
            return avgrate;
        }

        public void setAvgrate(int avgrate) {
            this.avgrate = avgrate;
        }

        public List<SkilledBean> getSkilled() {
            return skilled;
        }

        public void setSkilled(List<SkilledBean> skilled) {
            this.skilled = skilled;
        }

        /**
         * Per-disease counts, but all thirteen fields are Strings, unlike the int counts in
         * DiseasesBean. Adding entries together, for example summing feedcount over the skilled
         * list, means converting each value first.
         */
        public static class SkilledBean {

            private String ddid;
            private String diseaseid;
            private String goodcount;
            private String feedcount;
            /**
             * badcount and unknowncount have no counterpart in DiseasesBean; EffectsBean has
             * badcounts and unknowncounts as ints instead.
             */
            private String badcount;
            private String unknowncount;
            private String level0count;
            private String level1count;
            private String level2count;
            private String level3count;
            private String level4count;
            /**
             * diseasename and pinyin are stored side by side, with no check that one matches the
             * other.
             */
            private String diseasename;
            private String pinyin;

            public String getDdid() {
                return ddid;
            }

            public void setDdid(String ddid) {
                this.ddid = ddid;
            }

            public String getDiseaseid() {
                return diseaseid;
            }

            public void setDiseaseid(String diseaseid) {
                this.diseaseid = diseaseid;
            }

            public String getGoodcount() {
                return goodcount;
            }

            public void setGoodcount(String goodcount) {
                this.goodcount = goodcount;
            }

            public String getFeedcount() {
                return feedcount;
            }

            public void setFeedcount(String feedcount) {
                this.feedcount = feedcount;
            }

            public String getBadcount() {
                return badcount;
            }

            public void setBadcount(String badcount) {
                this.badcount = badcount;
            }

            public String getUnknowncount() {
                return unknowncount;
            }

            public void setUnknowncount(String unknowncount) {
                this.unknowncount = unknowncount;
            }

            public String getLevel0count() {
                return level0count;
            }

            public void setLevel0count(String level0count) {
                this.level0count = level0count;
            }

            public String getLevel1count() {
                return level1count;
            }

            public void setLevel1count(String level1count) {
                this.level1count = level1count;
            }

            public String getLevel2count() {
                return level2count;
            }

            public void setLevel2count(String level2count) {
                this.level2count = level2count;
            }

            public String getLevel3count() {
                return level3count;
            }

            public void setLevel3count(String level3count) {
                this.level3count = level3count;
            }

            public String getLevel4count() {
                return level4count;
            }

            public void setLevel4count(String level4count) {
                this.level4count = level4count;
            }

            public String getDiseasename() {
                return diseasename;
            }

            public void setDiseasename(String diseasename) {
                this.diseasename = diseasename;
            }

            public String getPinyin() {
                return pinyin;
            }

            public void setPinyin(String pinyin) {
                this.pinyin = pinyin;
            }
        }
    }

    /**
     * page, pages and recordcount are plain ints, and no relation is enforced among them or to the
     * size of data; all three read 0 on a fresh instance. effects holds summary counts and data
     * holds the entries.
     */
    public static class DiseasesFeedbackBean {

        private int page;
        private int pages;
        private int recordcount;
        private EffectsBean effects;
        private List<DataBeanX> data;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public int getRecordcount() {
            return recordcount;
        }

        public void setRecordcount(int recordcount) {
            this.recordcount = recordcount;
        }

        public EffectsBean getEffects() {
            return effects;
        }

        public void setEffects(EffectsBean effects) {
            this.effects = effects;
        }

        public List<DataBeanX> getData() {
            return data;
        }

        public void setData(List<DataBeanX> data) {
            this.data = data;
        }

        /**
         * All twelve fields are ints, including ddid, which is a String in every other class here
         * that declares it, so matching an EffectsBean to another record by ddid needs a
         * conversion on one side. Count names here end in s, such as feedcounts and level0counts,
         * unlike the singular names in DiseasesBean, so the accessors are not interchangeable.
         */
        public static class EffectsBean {

            private int ddid;
            private int feedcounts;
            private int goodcounts;
            private int badcounts;
            private int unknowncounts;
            private int level0counts;
            private int level1counts;
            private int level2counts;
            private int level3counts;
            private int level4counts;
            /**
             * goodrate and avgrate are stored as given; neither is derived from the counts above.
             */
            private int goodrate;
            private int avgrate;

            public int getDdid() {
                return ddid;
            }

            public void setDdid(int ddid) {
                this.ddid = ddid;
            }

            public int getFeedcounts() {
                return feedcounts;
            }

            public void setFeedcounts(int feedcounts) {
                this.feedcounts = feedcounts;
            }

            public int getGoodcounts() {
                return goodcounts;
            }

            public void setGoodcounts(int goodcounts) {
                this.goodcounts = goodcounts;
            }

            public int getBadcounts() {
                return badcounts;
            }

            public void setBadcounts(int badcounts) {
                this.badcounts = badcounts;
            }

            public int getUnknowncounts() {
                return unknowncounts;
            }

            public void setUnknowncounts(int unknowncounts) {
                this.unknowncounts = unknowncounts;
            }

            public int getLevel0counts() {
                return level0counts;
            }

            public void setLevel0counts(int level0counts) {
                this.level0counts = level0counts;
            }

            public int getLevel1counts() {
                return level1counts;
            }

            public void setLevel1counts(int level1counts) {
                this.level1counts = level1counts;
            }

            public int getLevel2counts() {
                return level2counts;
            }

            public void setLevel2counts(int level2counts) {
                this.level2counts = level2counts;
            }

            public int getLevel3counts() {
                return level3counts;
            }

            public void setLevel3counts(int level3counts) {
                this.level3counts = level3counts;
            }

            public int getLevel4counts() {
                return level4counts;
            }

            public void setLevel4counts(int level4counts) {
                this.level4counts = level4counts;
            }

            public int getGoodrate() {
                return goodrate;
            }

            public void setGoodrate(int goodrate) {
                this.goodrate = goodrate;
            }

            public int getAvgrate() {
                return avgrate;
            }

            public void setAvgrate(int avgrate) {
                this.avgrate = avgrate;
            }
        }

        /**
         * One feedback entry: thirteen String fields plus a list of PinyinsBean. Its simple name
         * differs from MultiBean.DataBean only by the trailing X, so qualifying it by its
         * enclosing class avoids picking the wrong type.
         */
        public static class DataBeanX {

            private String id;
            private String ddid;
            private String username;
            private String ddname;
            private String ip;
            private String content;
            private String effect;
            private String attitude;
            private String disease;
            private String goods;
            /**
             * postime and order are kept as text, so sorting entries by them compares strings, not
             * numbers or times, unless the caller converts them first.
             */
            private String postime;
            private String order;
            /**
             * The single pinyin string and the pinyins list are independent, and setting one does
             * not change the other.
             */
            private String pinyin;
            private List<PinyinsBean> pinyins;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getDdid() {
                return ddid;
            }

            public void setDdid(String ddid) {
                this.ddid = ddid;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getDdname() {
                return ddname;
            }

            public void setDdname(String ddname) {
                this.ddname = ddname;
            }

            public String getIp() {
                return ip;
            }

            public void setIp(String ip) {
                this.ip = ip;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getEffect() {
                return effect;
            }

            public void setEffect(String effect) {
                this.effect = effect;
            }

            public String getAttitude() {
                return attitude;
            }

            public void setAttitude(String attitude) {
                this.attitude = attitude;
            }

            public String getDisease() {
                return disease;
            }

            public void setDisease(String disease) {
                this.disease = disease;
            }

            public String getGoods() {
                return goods;
            }

            public void setGoods(String goods) {
                this.goods = goods;
            }

            public String getPostime() {
                return postime;
            }

            public void setPostime(String postime) {
                this.postime = postime;
            }

            public String getOrder() {
                return order;
            }

            public void setOrder(String order) {
                this.order = order;
            }

            public String getPinyin() {
                return pinyin;
            }

            public void setPinyin(String pinyin) {
                this.pinyin = pinyin;
            }

            public List<PinyinsBean> getPinyins() {
                return pinyins;
            }

            public void setPinyins(List<PinyinsBean> pinyins) {
                this.pinyins = pinyins;
            }

            /**
             * Pairs one disease string with one pinyin string. A DataBeanX can hold any number of
             * these, or an empty or null list.
             */
            public static class PinyinsBean {

                private String disease;
                private String pinyin;

                public String getDisease() {
                    return disease;
                }

                public void setDisease(String disease) {
                    this.disease = disease;
                }

                public String getPinyin() {
                    return pinyin;
                }

                public void setPinyin(String pinyin) {
                    this.pinyin = pinyin;
                }
            }
        }
    }


    /**
     * The top-level accessors below are plain field reads and writes; none of them trims,
     * validates or copies its argument.
     */
    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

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

    public String getDdnames() {
        return ddnames;
    }

    public void setDdnames(String ddnames) {
        this.ddnames = ddnames;
    }

    public String getFeedcount() {
        return feedcount;
    }

    public void setFeedcount(String feedcount) {
        this.feedcount = feedcount;
    }

    public String getGoodcount() {
        return goodcount;
    }

    public void setGoodcount(String goodcount) {
        this.goodcount = goodcount;
    }

    public String getGoodrate() {
        return goodrate;
    }

    public void setGoodrate(String goodrate) {
        this.goodrate = goodrate;
    }

    public String getIntkind1() {
        return intkind1;
    }

    public void setIntkind1(String intkind1) {
        this.intkind1 = intkind1;
    }

    public String getTitles() {
        return titles;
    }

    public void setTitles(String titles) {
        this.titles = titles;
    }

    public String getTitless() {
        return titless;
    }

    public void setTitless(String titless) {
        this.titless = titless;
    }

    public String getKindtitle() {
        return kindtitle;
    }

    public void setKindtitle(String kindtitle) {
        this.kindtitle = kindtitle;
    }

    /**
     * Returns the stored object as a plain Object, so the caller learns its runtime type only by
     * checking it.
     */
    public Object getDdpic() {
        return ddpic;
    }

    public void setDdpic(Object ddpic) {
        this.ddpic = ddpic;
    }

    public String getSkilled() {
        return skilled;
    }

    public void setSkilled(String skilled) {
        this.skilled = skilled;
    }

    public String getTitlesorder() {
        return titlesorder;
    }

    public void setTitlesorder(String titlesorder) {
        this.titlesorder = titlesorder;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getExperience() { return experience; }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHtitle() {
        return htitle;
    }

    public void setHtitle(String htitle) {
        this.htitle = htitle;
    }

    public String getDtitle() {
        return dtitle;
    }

    public void setDtitle(String dtitle) {
        this.dtitle = dtitle;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getCitytitle() {
        return citytitle;
    }

    public void setCitytitle(String citytitle) {
        this.citytitle = citytitle;
    }

    public String getProvtitle() {
        return provtitle;
    }

    public void setProvtitle(String provtitle) {
        this.provtitle = provtitle;
    }

    public Object getGroupname() {
        return groupname;
    }

    public void setGroupname(Object groupname) {
        this.groupname = groupname;
    }

    /**
     * Returns 0 both when guahao was never set and when it was set to 0.
     */
    public int getGuahao() {
        return guahao;
    }

    public void setGuahao(int guahao) {
        this.guahao = guahao;
    }

    public String getKind1() {
        return kind1;
    }

    public void setKind1(String kind1) {
        this.kind1 = kind1;
    }

    public String getIspublic() {
        return ispublic;
    }

    public void setIspublic(String ispublic) {
        this.ispublic = ispublic;
    }

    public Object getIspublic2() {
        return ispublic2;
    }

    public void setIspublic2(Object ispublic2) {
        this.ispublic2 = ispublic2;
    }

    public Object getDeposit() {
        return deposit;
    }

    public void setDeposit(Object deposit) {
        this.deposit = deposit;
    }

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public Object getCare() {
        return care;
    }

    public void setCare(Object care) {
        this.care = care;
    }

    public String getDpic() {
        return dpic;
    }

    public void setDpic(String dpic) {
        this.dpic = dpic;
    }

    /**
     * Null on a fresh instance, so callers going on to getData must check it first.
     */
    public MultiBean getMulti() {
        return multi;
    }

    public void setMulti(MultiBean multi) {
        this.multi = multi;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Null until a DiseasesBean is stored, and the aggregate counts and skilled list are reachable
     * only through it.
     */
    public DiseasesBean getDiseases() {
        return diseases;
    }

    public void setDiseases(DiseasesBean diseases) {
        this.diseases = diseases;
    }

    /**
     * Null until a DiseasesFeedbackBean is stored, and the paging fields, effects and entries live
     * inside it.
     */
    public DiseasesFeedbackBean getDiseasesFeedback() {
        return diseasesFeedback;
    }

    public void setDiseasesFeedback(DiseasesFeedbackBean diseasesFeedback) {
        this.diseasesFeedback = diseasesFeedback;
    }

    public int getFav() {
        return fav;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this DoctorInfo.
     */
    public List<ServicesBean> getServices() {
        return services;
    }

    /**
     * Keeps the caller's list by reference, so later edits to that list show through this bean;
     * passing null makes getServices return null.
     */
    public void setServices(List<ServicesBean> services) {
        this.services = services;
    }
}
