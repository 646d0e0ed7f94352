package com.renvenia.college.bean;

/**
 * The upload service's answer for a photo. srcUrl is a path starting with "/", to be appended to
 * the file host.
 */
public class FaceImageResult {
    // 图片在文件服务器上的路径
    private String srcUrl;

    public String getSrcUrl() {
        return srcUrl;
    }

    public void setSrcUrl(String srcUrl) {
        this.srcUrl = srcUrl;
    }
}
