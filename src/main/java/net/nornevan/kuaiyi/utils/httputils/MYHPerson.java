/*
 * Maps one row of the xUtils table myh_person: an int primary key and a text column holding a
 * serialized profile, which getPersonInfo turns back into a PersonInfo with fastjson.
 */
package net.nornevan.kuaiyi.utils.httputils;

import com.alibaba.fastjson.JSON;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 本地数据库中的用户（xUtils），info 列为 PersonInfo 的 JSON
 */
@Table(name = "myh_person")
public class MYHPerson {
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "info")
    private String info;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public PersonInfo getPersonInfo() {
        // A null column gives null instead of a parse; every call parses again, so edits to the
        // returned object are not written back into info.
        return info == null ? null : JSON.parseObject(info, PersonInfo.class);
    }
}
