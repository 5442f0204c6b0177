package com.dallaren.android.eb.dancer

/**
 * The dance screens' part of the "ggl_cn_course" app settings ([EfDancerSettings]); no screen reads
 * a field of it yet.
 */
class EfDancerConfig
