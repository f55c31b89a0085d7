/*
 * A mutable tick flag for list beans to extend; it starts false.
 */
package co.dorlevio.dorlevio_base.bean;

/**
 * A list item that can be ticked.
 */
public class BaseCheckBean {

    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
