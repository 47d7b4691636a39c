/*
 * One category entry. id is the value the fragments filter by, and mcName is the label shown in
 * the drop-downs. An entry built without setId keeps a null id.
 */
package com.lorrivo.wnccc.module.material;

import lombok.Data;

@Data
public class MaterialClassify {

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMcName() {
        return mcName;
    }

    public void setMcName(String mcName) {
        this.mcName = mcName;
    }

    private  String id;
    public String mcName;


}
