/*
 * Describes one search result entry: text identifiers and titles, counts and a rating, a date,
 * nested disease and service lists and a single multi object. Every member is a plain setter and
 * getter pair, written setter first, with no checks or derived values. Unset reference fields read
 * back null, while the int counts and the double rating read back 0.
 */
package net.nornevan.kuaiyi.bean.search;

import java.util.Date;
import java.util.List;

public class Data {

    private String mid;
    private String ddid;
    private String ddname;
    private String ddnames;
    /**
     * goodrate is stored, not derived from the counts. Setting feedcount to 10 and goodcount to 8
     * leaves goodrate at whatever was last set, or 0.0 if it was never set.
     */
    private int feedcount;
    private int goodcount;

    private double goodrate;
    private String hintkind1;

    /**
     * titles is a java.util.Date while titless holds text; they are set separately, so nothing
     * keeps them in step.
     */
    private Date titles;
    private String titless;

    private String kindtitle;
    private String ddpic;
    private String skilled;

    /**
     * titlesorder is text, so any ordering by it without parsing compares characters and puts "10"
     * before "9".
     */
    private String titlesorder;
    private String htitle;
    private String hid;
    private String dtitle;

    private String did;
    private String cityid;
    private String citytitle;
    private String provtitle;
    /**
     * Each Diseases entry carries its own goodcount as a String, unlike the int goodcount on this
     * class.
     */
    private List<Diseases> diseases;

    private String specialType;
    private List<Services> services;
    /**
     * This is a single Multi object rather than a list, and it is null until set.
     */
    private Multi multi;

    /**
     * weight is text too, so any numeric use needs parsing and must handle null.
     */
    private String weight;


    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMid() {
        return mid;
    }

    public void setDdid(String ddid) {
        this.ddid = ddid;
    }

    public String getDdid() {
        return ddid;
    }

    public void setDdname(String ddname) {
        this.ddname = ddname;
    }

    public String getDdname() {
        return ddname;
    }

    public void setDdnames(String ddnames) {
        this.ddnames = ddnames;
    }

    public String getDdnames() {
        return ddnames;
    }

    public void setFeedcount(int feedcount) {
        this.feedcount = feedcount;
    }

    public int getFeedcount() {
        return feedcount;
    }

    public void setGoodcount(int goodcount) {
        this.goodcount = goodcount;
    }

    public int getGoodcount() {
        return goodcount;
    }

    public void setGoodrate(double goodrate) {
        this.goodrate = goodrate;
    }

    public double getGoodrate() {
        return goodrate;
    }

    public void setHintkind1(String hintkind1) {
        this.hintkind1 = hintkind1;
    }

    public String getHintkind1() {
        return hintkind1;
    }

    public void setTitles(Date titles) {
        this.titles = titles;
    }

    /**
     * The getter returns the stored Date object itself, so calling setTime on the result changes
     * this bean's value; callers that need an independent value must copy it.
     */
    public Date getTitles() {
        return titles;
    }

    public void setTitless(String titless) {
        this.titless = titless;
    }

    public String getTitless() {
        return titless;
    }

    public void setKindtitle(String kindtitle) {
        this.kindtitle = kindtitle;
    }

    public String getKindtitle() {
        return kindtitle;
    }

    public void setDdpic(String ddpic) {
        this.ddpic = ddpic;
    }

    public String getDdpic() {
        return ddpic;
    }

    public void setSkilled(String skilled) {
        this.skilled = skilled;
    }

    public String getSkilled() {
        return skilled;
    }

    public void setTitlesorder(String titlesorder) {
        this.titlesorder = titlesorder;
    }

    public String getTitlesorder() {
        return titlesorder;
    }

    public void setHtitle(String htitle) {
        this.htitle = htitle;
    }

    public String getHtitle() {
        return htitle;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getHid() {
        return hid;
    }

    public void setDtitle(String dtitle) {
        this.dtitle = dtitle;
    }

    public String getDtitle() {
        return dtitle;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getDid() {
        return did;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCitytitle(String citytitle) {
        this.citytitle = citytitle;
    }

    public String getCitytitle() {
        return citytitle;
    }

    public void setProvtitle(String provtitle) {
        this.provtitle = provtitle;
    }

    public String getProvtitle() {
        return provtitle;
    }

    public void setDiseases(List<Diseases> diseases) {
        this.diseases = diseases;
    }

    public List<Diseases> getDiseases() {
        return diseases;
    }

    public void setSpecialType(String specialType) {
        this.specialType = specialType;
    }

    public String getSpecialType() {
        return specialType;
    }

    /**
     * Lists are stored by reference, so adding to the list passed in here also changes what
     * getServices returns.
     */
    public void setServices(List<Services> services) {
        this.services = services;
    }

    public List<Services> getServices() {
        return services;
    }

    public void setMulti(Multi multi) {
        this.multi = multi;
    }

    public Multi getMulti() {
        return multi;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeight() {
        return weight;
    }

}
