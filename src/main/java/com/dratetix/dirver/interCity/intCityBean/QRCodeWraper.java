/*
 * Holds a response whose payload carries a QR code as two strings, one of them Base64 text;
 * equality combines the BaseStatus fields with that payload.
 */
package com.dratetix.dirver.interCity.intCityBean;

import com.dratetix.dirver.module.BaseStatus;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class QRCodeWraper extends BaseStatus {

    public DataBean data;



    @Data
    public class DataBean {
        public String qrCodeBase64;
        public String qrCode;

        public String getQrCodeBase64() {
            return qrCodeBase64;
        }

        public String getQrCode() {
            return qrCode;
        }

    }
}
