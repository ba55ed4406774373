/*
 * Setters exist for all five fields, so a region can be built in code as well as received, but
 * only code and name can be read back. Serializable, so regions can be passed in a Bundle.
 */
package com.zenvito.partner.models.personalcenter.data.model.respmodel;

import java.io.Serializable;

/**
 * One region (province, city or district) of the dataservice lists.
 */
public class RespProvinceModel implements Serializable {
    /**
     * is_leaf, optimistic and parent_code have setters but no getters, so nothing in this class
     * reads them.
     */
    private String is_leaf;
    private String code;
    private String name;
    private String optimistic;
    private String parent_code;

    public void setIs_leaf(String is_leaf) {
        this.is_leaf = is_leaf;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptimistic(String optimistic) {
        this.optimistic = optimistic;
    }

    public void setParent_code(String parent_code) {
        this.parent_code = parent_code;
    }
}
