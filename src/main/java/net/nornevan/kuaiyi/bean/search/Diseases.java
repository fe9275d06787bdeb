/*
 * Holds one disease entry as three String fields, an identifier, a title and a good count, each
 * with a plain setter and getter.
 */
package net.nornevan.kuaiyi.bean.search;

public class Diseases {

    private String diseaseid;

    private String diseasetitle;

    /**
     * The count is kept as text, unlike the int goodcount on Data, so numeric use needs parsing
     * and must handle null.
     */
    private String goodcount;

    public void setDiseaseid(String diseaseid) {
        this.diseaseid = diseaseid;
    }

    public String getDiseaseid() {
        return diseaseid;
    }

    public void setDiseasetitle(String diseasetitle) {
        this.diseasetitle = diseasetitle;
    }

    public String getDiseasetitle() {
        return diseasetitle;
    }

    public void setGoodcount(String goodcount) {
        this.goodcount = goodcount;
    }

    public String getGoodcount() {
        return goodcount;
    }

}
