package com.tt.android.qualitystat.tags

/**
 * QualityLog 标签标记基类
 */
interface QualityTag{

}
