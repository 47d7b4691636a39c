// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served in any registry: the members this app calls, written for it.
// One column for setPicker(list), two linked columns for setPicker(list, sublists): the second column shows
// sublists.get(first column's index) and goes back to its first row when the first column changes.
// Row text: IPickerViewData.getPickerViewText() when the item implements it, else toString().
// Submit calls onOptionsSelect(index1, index2, 0, view); nothing is reported while there are no options.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<T> items1 = Collections.emptyList();
    private List<List<T>> items2;
    private Wheel wheel1;
    private Wheel wheel2;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        items1 = options1Items == null ? Collections.<T>emptyList() : options1Items;
        items2 = options2Items;
        wheelsView.removeAllViews();
        wheel1 = addWheel();
        wheel1.fill(texts(items1), options.option1, options.cyclic1);
        wheel2 = null;
        if (items2 != null) {
            wheel2 = addWheel();
            fillSecond(options.option2);
            wheel1.onChange = () -> fillSecond(0);
        }
    }

    private void fillSecond(int selected) {
        int first = wheel1.getValue();
        wheel2.fill(texts(first < items2.size() ? items2.get(first) : null), selected, options.cyclic2);
    }

    @Override
    protected void returnData() {
        if (options.optionsSelectListener == null || wheel1 == null || items1.isEmpty()) return;
        options.optionsSelectListener.onOptionsSelect(wheel1.getValue(), wheel2 == null ? 0 : wheel2.getValue(), 0, clickView);
    }

    private static String[] texts(List<?> items) {
        if (items == null) return new String[0];
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            String text = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            texts[i] = text == null ? "" : text;
        }
        return texts;
    }
}
