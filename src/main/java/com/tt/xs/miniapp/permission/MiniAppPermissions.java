package com.tt.xs.miniapp.permission;

import com.tt.xs.miniapp.MiniAppContext;

/**
 * The permissions a mini app asks its user for, each with its type code and the scope name
 * games use ("scope.record").
 */
public final class MiniAppPermissions {
    public enum PermissionInfo {
        USER_INFO(11, "scope.userInfo", "User info", "Use your nickname and avatar"),
        LOCATION(12, "scope.userLocation", "Location", "Use your location"),
        RECORD_AUDIO(13, "scope.record", "Microphone", "Record audio"),
        CAMERA(14, "scope.camera", "Camera", "Take photos and videos"),
        ALBUM(17, "scope.album", "Album", "Save photos and videos to your album"),
        SCREEN_RECORD(18, "scope.screenRecord", "Screen recording", "Record the game's screen");

        /** The microphone; games ask for it as audio. */
        public static final PermissionInfo AUDIO = RECORD_AUDIO;

        private final int type;
        private final String name;
        private final String msg;
        private final String description;

        PermissionInfo(int type, String name, String msg, String description) {
            this.type = type;
            this.name = name;
            this.msg = msg;
            this.description = description;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getMsg() {
            return msg;
        }

        public String getDescription(MiniAppContext context) {
            return description;
        }

        public static PermissionInfo byType(int type) {
            for (PermissionInfo info : values()) {
                if (info.type == type) {
                    return info;
                }
            }
            return null;
        }

        public static PermissionInfo byName(String name) {
            for (PermissionInfo info : values()) {
                if (info.name.equals(name)) {
                    return info;
                }
            }
            return null;
        }
    }

    private MiniAppPermissions() {
    }

    /** The preferences file prefix of each app's granted permissions. */
    public static String getPermissionSpPrefix() {
        return "tma_permission_";
    }

    /** The scope name of a permission type, for reports; "unknown" for other types. */
    public static String authTypeName(int type) {
        PermissionInfo info = PermissionInfo.byType(type);
        return info == null ? "unknown" : info.getName();
    }
}
