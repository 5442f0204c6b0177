/*
 * Produces an id for a share; the nested generator ignores the content and returns a fresh random
 * UUID string each call.
 */
package com.bytedance.ug.sdk.share.api.callback;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;

import java.util.UUID;

public interface ShareIdGenerator {
    final class UuidShareIdGenerator implements ShareIdGenerator {

        @Override
        public String generateId(ShareContent content) {
            return UUID.randomUUID().toString();
        }
    }


    String generateId(ShareContent contend);
}
