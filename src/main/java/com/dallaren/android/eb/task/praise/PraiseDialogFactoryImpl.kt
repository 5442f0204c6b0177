/*
 * Implements c as a factory whose five methods each build a new object on every call: app config,
 * text, options, executor and network. Nothing is cached, so repeated calls never share an
 * instance.
 */
package com.dallaren.android.eb.task.praise

import com.bytedance.praisedialoglib.b.a
import com.bytedance.praisedialoglib.b.b
import com.bytedance.praisedialoglib.b.c
import com.bytedance.praisedialoglib.b.d
import com.bytedance.praisedialoglib.b.e
import com.bytedance.praisedialoglib.b.f

class PraiseDialogFactoryImpl : c {
    override fun AC(): a {
        return PraiseDialogAppConfigImpl()
    }

    override fun AD(): f {
        return PraiseDialogText()
    }

    override fun AE(): d {
        return PraiseDialogOptions()
    }

    override fun AF(): b {
        return PraiseDialogExecutorImpl()
    }
    override fun AB(): e {
        return PraiseDialogNetworkImpl()
    }
}
