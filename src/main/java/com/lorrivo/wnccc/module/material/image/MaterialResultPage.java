/*
 * Holds one page of material results as a list of Material. Equality and hash code depend only on
 * that list, and canEqual guards equality against subclasses.
 */
package com.lorrivo.wnccc.module.material.image;

import com.lorrivo.wnccc.module.material.bean.Material;

import java.util.List;

public class MaterialResultPage {


    private List<Material> material;

    /**
     * A subclass can override this to refuse equality with a plain instance, because equals asks
     * the other object rather than this one.
     */
    protected boolean canEqual(Object other) {
        return other instanceof MaterialResultPage;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MaterialResultPage)) return false;
        final MaterialResultPage other = (MaterialResultPage) o;
        if (!other.canEqual(this)) return false;
        final Object this$material = this.getMaterial();
        final Object other$material = other.getMaterial();
        if (this$material == null ? other$material != null : !this$material.equals(other$material)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $material = this.getMaterial();
        // A null list contributes 43, so the hash is then 1*59+43 = 102.
        result = result * PRIME + ($material == null ? 43 : $material.hashCode());
        return result;
    }

    public void setMaterial(List<Material> material) {
        this.material = material;
    }

    @Override
    public String toString() {
        return "MaterialResultPage(material=" + this.getMaterial() + ")";
    }

    public List<Material> getMaterial() {
        return material;
    }
}
