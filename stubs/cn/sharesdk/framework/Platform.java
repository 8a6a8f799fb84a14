/*
 * Stand-in for a ShareSDK platform (the SDK is not served by any registry). share() does not reach
 * any service; it records the share in ShareSDK.lastPlatform and ShareSDK.lastShare.
 */
package cn.sharesdk.framework;

public class Platform {
    private final String name;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void share(ShareParams params) {
        ShareSDK.lastPlatform = name;
        ShareSDK.lastShare = params;
    }

    /** What is shared. */
    public static class ShareParams {
        private String title;
        private String text;
        private String imagePath;
        private String imageUrl;
        private String url;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getImagePath() { return imagePath; }
        public void setImagePath(String imagePath) { this.imagePath = imagePath; }
        public String getImageUrl() { return imageUrl; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
    }
}
