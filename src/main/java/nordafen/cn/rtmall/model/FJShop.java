/*
 * Holds one image string behind a getter and setter.
 */
package nordafen.cn.rtmall.model;

public class FJShop {

    String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }


}
