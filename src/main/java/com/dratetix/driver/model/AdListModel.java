package com.dratetix.driver.model;

import java.util.List;

/**
 * Ads of the home page (getAdList).
 */
public class AdListModel {
    private List<AdListBean> adList;

    public List<AdListBean> getAdList() {
        return adList;
    }

    public void setAdList(List<AdListBean> adList) {
        this.adList = adList;
    }

    /**
     * One ad: picture, link and type ("1" = floating banner).
     */
    public static class AdListBean {
        private String bannerTitle;
        private String type;
        private String url;
        private String pic;

        public String getBannerTitle() {
            return bannerTitle;
        }

        public void setBannerTitle(String bannerTitle) {
            this.bannerTitle = bannerTitle;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
