package cn.finalteam.galleryfinal.model;

/**
 * Stand-in for GalleryFinal's picked picture (see cn.finalteam.galleryfinal.GalleryFinal): the
 * path of a local file.
 */
public class PhotoInfo {

    private final String photoPath;

    public PhotoInfo(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }
}
