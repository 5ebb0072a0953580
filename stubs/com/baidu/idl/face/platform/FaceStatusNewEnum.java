// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform), which the registry does not serve.
package com.baidu.idl.face.platform;

public enum FaceStatusNewEnum {
    OK, DetectRemindCodeTimeout
}
