/*
 * Holds a list of alike photos together with the selection state from BaseCheckBean. The list
 * passed in is stored as given, and the no-argument constructor starts with an empty list.
 */
package co.dorlevio.dorlevio_base.similarphotos.entry;

import co.dorlevio.dorlevio_base.bean.BaseCheckBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Photos that look alike.
 */
public class Group extends BaseCheckBean {

    private List<Photo> photoList = new ArrayList<>();

    public Group() {
    }

    public Group(List<Photo> photoList) {
        this.photoList = photoList;
    }

    public List<Photo> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<Photo> photoList) {
        this.photoList = photoList;
    }
}
