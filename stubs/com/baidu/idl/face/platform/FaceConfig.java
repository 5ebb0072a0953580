// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform), which the registry does not serve.
package com.baidu.idl.face.platform;

import java.util.ArrayList;
import java.util.List;

/** Detection thresholds as the app sets them; nothing reads them without a detector. */
public class FaceConfig {
    /**
     * Stored only: this stub has no getters for these values, unlike the SDK's config, whose
     * detector reads each of them back.
     */
    private int headPitchValue, headYawValue, headRollValue, minFaceSize, cacheImageNum, cropHeight, secType;
    private float blurnessValue, brightnessValue, brightnessMaxValue, notFaceValue, occlusionValue,
            eyeClosedValue, maskValue, scale, enlargeRatio;
    private boolean openMask, livenessRandom, sound = true;
    private List<LivenessTypeEnum> livenessTypeList = new ArrayList<>();

    public void setHeadPitchValue(int v) { headPitchValue = v; }

    public void setHeadYawValue(int v) { headYawValue = v; }

    public void setHeadRollValue(int v) { headRollValue = v; }

    public void setMinFaceSize(int v) { minFaceSize = v; }

    public void setCacheImageNum(int v) { cacheImageNum = v; }

    public void setCropHeight(int v) { cropHeight = v; }

    public void setSecType(int v) { secType = v; }

    public void setBlurnessValue(float v) { blurnessValue = v; }

    public void setBrightnessValue(float v) { brightnessValue = v; }

    public void setBrightnessMaxValue(float v) { brightnessMaxValue = v; }

    public void setNotFaceValue(float v) { notFaceValue = v; }

    public void setOcclusionValue(float v) { occlusionValue = v; }

    public void setEyeClosedValue(float v) { eyeClosedValue = v; }

    public void setMaskValue(float v) { maskValue = v; }

    public void setScale(float v) { scale = v; }

    public void setEnlargeRatio(float v) { enlargeRatio = v; }

    public void setOpenMask(boolean v) { openMask = v; }

    public void setLivenessRandom(boolean v) { livenessRandom = v; }

    public void setSound(boolean v) { sound = v; }

    public void setLivenessTypeList(List<LivenessTypeEnum> list) {
        livenessTypeList = list == null ? new ArrayList<>() : list;
    }

    public List<LivenessTypeEnum> getLivenessTypeList() {
        return livenessTypeList;
    }
}
