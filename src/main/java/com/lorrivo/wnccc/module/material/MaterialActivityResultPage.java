/*
 * Response body of the category request. The presenter reads getClassify and hands the list to the
 * activity.
 */
package com.lorrivo.wnccc.module.material;

import java.util.List;

import lombok.Data;

@Data
public class MaterialActivityResultPage {

    public List<MaterialClassify> getClassify() {
        return classify;
    }

    public void setClassify(List<MaterialClassify> classify) {
        this.classify = classify;
    }

    private List<MaterialClassify> classify;



}
