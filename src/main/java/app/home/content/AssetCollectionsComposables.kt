package app.home.content

import androidx.compose.material3.s0_2
import app.R
import app.collection3.Collection2
import app.loadstate.LoadState
import app.ui.text.TextComponents
import collection3.CollectionId
import compose.spacer.AppSpacer
import compose.spacer.SpacerSize
import o.j_2
import o0.i_2
import o0.l_2
import o0.m2_2
import o0.n_2
import o0.r3_2
import r1.w_2
import theme.AppTheme
import u.g_2
import u.m0_2
import u.o0_2

/*
    Composable lambdas of the asset collections screen. Each one is created once and shared,
    the composer is passed explicitly.
 */
object AssetCollectionsComposables {
    @JvmField
    var collectionsIcon: (j_2, l_2, Int) -> Unit = v0.c_2.c(
        1118947760,
        false,
        { it: j_2, composer: l_2, changed: Int ->
            if (n_2.K())
                // This key must equal the key passed to v0.c_2.c above. If either number changes,
                // change the other to match.
                n_2.V(
                    1118947760, changed, -1,
                    "com.almenix.apps.peldera.view.home.content.ComposableSingletons\$AssetCollectionsKt.lambda-1.<anonymous> (AssetCollections.kt:168)"
                )
            s0_2.a(
                w1.c_2.d(R.drawable.ic_collections, composer, 0),
                null,
                null,
                AppTheme.INSTANCE.colors(composer, AppTheme.STABILITY).iconTint(),
                composer,
                56,
                4
            )
            // This uses the same n_2.K() check as the n_2.V call above, so the two calls stay
            // paired. Never remove one without the other.
            if (n_2.K())
                n_2.U()
        }
    ) as (j_2, l_2, Int) -> Unit

    @JvmField
    var dropDownIcon: (j_2, l_2, Int) -> Unit = v0.c_2.c(
        1188964185,
        false,
        { it: j_2, composer: l_2, changed: Int ->
            if (n_2.K())
                n_2.V(
                    1188964185, changed, -1,
                    "com.almenix.apps.peldera.view.home.content.ComposableSingletons\$AssetCollectionsKt.lambda-2.<anonymous> (AssetCollections.kt:202)"
                )
            s0_2.a(
                w1.c_2.d(R.drawable.ic_arrow_drop_down, composer, 0),
                null,
                null,
                AppTheme.INSTANCE.colors(composer, AppTheme.STABILITY).iconTint(),
                composer,
                56,
                4
            )
            if (n_2.K())
                n_2.U()
        }
    ) as (j_2, l_2, Int) -> Unit

    /**
     * The early return through composer.e() is taken only when the masked flags equal 0x2 and
     * composer.G() is true. For example, changed = 0x6 passes the mask (0x6 and 0xB = 0x2), while
     * 0x3 stays 0x3 and always takes the else branch.
     */
    @JvmField
    var renameMenuItem: (l_2, Int) -> Unit = v0.c_2.c(
        -1474001902,
        false,
        { composer: l_2, changed: Int ->
            if ((changed and 0xB) == 0x2 && composer.G()) {
                composer.e()
            } else {
                if (n_2.K())
                    n_2.V(
                        -1474001902,
                        changed,
                        -1,
                        "com.almenix.apps.peldera.view.home.content.ComposableSingletons\$AssetCollectionsKt.lambda-3.<anonymous> (AssetCollections.kt:244)"
                    )
                // Row layout, expanded inline
                composer.f(693286680)
                val modifier = androidx.compose.ui.e_2.a_5
                val measurePolicy = m0_2.a(u.b_2.a.f(), z0.b_2.a.l(), composer, 0)
                composer.f(-1323940314)
                val compositeKeyHash = i_2.a(composer, 0)
                val localMap = composer.v()
                val nodeCompanion = androidx.compose.ui.node.c_2.a_5
                val nodeFactory = nodeCompanion.a()
                val content = w_2.b(modifier)
                // i_2.c() runs only when composer.O() is not an o0.e_2. The steps after it run
                // either way.
                if (composer.O() !is o0.e_2) {
                    i_2.c()
                }
                composer.F()
                // nodeFactory is used only on this branch. When t() is false, y() is called
                // instead and no factory is involved.
                if (composer.t()) {
                    composer.g(nodeFactory)
                } else {
                    composer.y()
                }
                val updater = r3_2.a(composer)
                r3_2.b(updater, measurePolicy, nodeCompanion.e())
                r3_2.b(updater, localMap, nodeCompanion.g())
                val setCompositeKeyHash = nodeCompanion.b()
                // The hash is written only when t() is true or the stored value h() differs from
                // it. An unchanged hash on a reused node causes no write.
                if (updater.t() || updater.h() != compositeKeyHash) {
                    updater.E(compositeKeyHash)
                    updater.r(compositeKeyHash, setCompositeKeyHash)
                }
                content(m2_2.a(m2_2.b(composer)), composer, 0)
                composer.f(2058660585)
                val rowScope = o0_2.a
                // Infix shl and or have the same precedence and are evaluated left to right, so
                // this is (AppSpacer.STABILITY shl 3) or 0x6. With a STABILITY of 1 it gives 8 or
                // 6 = 14.
                AppSpacer.INSTANCE.horizontal(SpacerSize.Small, composer, AppSpacer.STABILITY shl 3 or 0x6, 0)
                // The same left-to-right rule applies here: (TextComponents.STABILITY shl 21) or
                // 0x6. With a STABILITY of 1 this gives 2097152 or 6 = 2097158.
                TextComponents.INSTANCE.body1("Rename", null, null, 0, 0L, 0, 0, composer, TextComponents.STABILITY shl 0x15 or 0x6, 126)
                // The closing calls mirror the openings in reverse order. This K matches
                // f(2058660585), L matches F, and the last two K calls match f(-1323940314) and
                // f(693286680). Adding or removing an opening call without its closer leaves them
                // unmatched.
                composer.K()
                composer.L()
                composer.K()
                composer.K()
                if (n_2.K())
                    n_2.U()
            }
        }
    ) as (l_2, Int) -> Unit

    @JvmField
    var deleteMenuItem: (l_2, Int) -> Unit = v0.c_2.c(
        -292269125,
        false,
        { composer: l_2, changed: Int ->
            if ((changed and 0xB) == 0x2 && composer.G()) {
                composer.e()
            } else {
                if (n_2.K())
                    n_2.V(
                        -292269125,
                        changed,
                        -1,
                        "com.almenix.apps.peldera.view.home.content.ComposableSingletons\$AssetCollectionsKt.lambda-4.<anonymous> (AssetCollections.kt:256)"
                    )
                // Row layout, expanded inline
                composer.f(693286680)
                val modifier = androidx.compose.ui.e_2.a_5
                val measurePolicy = m0_2.a(u.b_2.a.f(), z0.b_2.a.l(), composer, 0)
                composer.f(-1323940314)
                val compositeKeyHash = i_2.a(composer, 0)
                val localMap = composer.v()
                val nodeCompanion = androidx.compose.ui.node.c_2.a_5
                val nodeFactory = nodeCompanion.a()
                val content = w_2.b(modifier)
                if (composer.O() !is o0.e_2) {
                    i_2.c()
                }
                composer.F()
                if (composer.t()) {
                    composer.g(nodeFactory)
                } else {
                    composer.y()
                }
                val updater = r3_2.a(composer)
                r3_2.b(updater, measurePolicy, nodeCompanion.e())
                r3_2.b(updater, localMap, nodeCompanion.g())
                val setCompositeKeyHash = nodeCompanion.b()
                if (updater.t() || updater.h() != compositeKeyHash) {
                    updater.E(compositeKeyHash)
                    updater.r(compositeKeyHash, setCompositeKeyHash)
                }
                content(m2_2.a(m2_2.b(composer)), composer, 0)
                composer.f(2058660585)
                val rowScope = o0_2.a
                AppSpacer.INSTANCE.horizontal(SpacerSize.Small, composer, AppSpacer.STABILITY shl 3 or 0x6, 0)
                TextComponents.INSTANCE.body1("Delete", null, null, 0, 0L, 0, 0, composer, TextComponents.STABILITY shl 0x15 or 0x6, 126)
                composer.K()
                composer.L()
                composer.K()
                composer.K()
                if (n_2.K())
                    n_2.U()
            }
        }
    ) as (l_2, Int) -> Unit

    /**
     * This preview passes an empty list to AssetCollections and draws it on the theme background
     * colour.
     */
    @JvmField
    var emptyCollectionsPreview: (l_2, Int) -> Unit = v0.c_2.c(
        -1252188265,
        false,
        { composer: l_2, changed: Int ->
            if ((changed and 0xB) == 0x2 && composer.G()) {
                composer.e()
            } else {
                if (n_2.K())
                    n_2.V(
                        -1252188265, changed, -1,
                        "com.almenix.apps.peldera.view.home.content.ComposableSingletons\$AssetCollectionsKt.lambda-5.<anonymous> (AssetCollections.kt:276)"
                    )
                val modifier = androidx.compose.foundation.c_2.d(
                    androidx.compose.ui.e_2.a_5,
                    AppTheme.INSTANCE.colors(composer, AppTheme.STABILITY).background(),
                    null,
                    2,
                    null
                )
                // Column layout, expanded inline
                composer.f(-483455358)
                val measurePolicy = g_2.a(u.b_2.a.g(), z0.b_2.a.k(), composer, 0)
                composer.f(-1323940314)
                val compositeKeyHash = i_2.a(composer, 0)
                val localMap = composer.v()
                val nodeCompanion = androidx.compose.ui.node.c_2.a_5
                val nodeFactory = nodeCompanion.a()
                val content = w_2.b(modifier)
                if (composer.O() !is o0.e_2) {
                    i_2.c()
                }
                composer.F()
                if (composer.t()) {
                    composer.g(nodeFactory)
                } else {
                    composer.y()
                }
                val updater = r3_2.a(composer)
                r3_2.b(updater, measurePolicy, nodeCompanion.e())
                r3_2.b(updater, localMap, nodeCompanion.g())
                val setCompositeKeyHash = nodeCompanion.b()
                if (updater.t() || updater.h() != compositeKeyHash) {
                    updater.E(compositeKeyHash)
                    updater.r(compositeKeyHash, setCompositeKeyHash)
                }
                content(m2_2.a(m2_2.b(composer)), composer, 0)
                composer.f(2058660585)
                val columnScope = u.i_2.a
                // Only no-op lambdas and nulls are passed, so the preview has no behaviour of its
                // own attached.
                AssetCollections(
                    emptyList(),
                    LoadState.Idle,
                    {},
                    {},
                    null,
                    null,
                    null,
                    composer,
                    3510,
                    112
                )
                AppSpacer.INSTANCE.vertical(SpacerSize.Small, composer, AppSpacer.STABILITY shl 3 or 0x6, 0)
                composer.K()
                composer.L()
                composer.K()
                composer.K()
                if (n_2.K())
                    n_2.U()
            }
        }
    ) as (l_2, Int) -> Unit

    /**
     * This uses the same column, background and spacer as the empty preview, but passes three
     * sample collections instead of an empty list.
     */
    @JvmField
    var sampleCollectionsPreview: (l_2, Int) -> Unit = v0.c_2.c(
        392137318,
        false,
        { composer: l_2, changed: Int ->
            if ((changed and 0xB) == 0x2 && composer.G()) {
                composer.e()
            } else {
                if (n_2.K())
                    n_2.V(
                        392137318,
                        changed,
                        -1,
                        "com.almenix.apps.peldera.view.home.content.ComposableSingletons\$AssetCollectionsKt.lambda-6.<anonymous> (AssetCollections.kt:286)"
                    )
                val modifier = androidx.compose.foundation.c_2.d(
                    androidx.compose.ui.e_2.a_5,
                    AppTheme.INSTANCE.colors(composer, AppTheme.STABILITY).background(),
                    null,
                    2,
                    null
                )
                // Column layout, expanded inline
                composer.f(-483455358)
                val measurePolicy = g_2.a(u.b_2.a.g(), z0.b_2.a.k(), composer, 0)
                composer.f(-1323940314)
                val compositeKeyHash = i_2.a(composer, 0)
                val localMap = composer.v()
                val nodeCompanion = androidx.compose.ui.node.c_2.a_5
                val nodeFactory = nodeCompanion.a()
                val content = w_2.b(modifier)
                if (composer.O() !is o0.e_2) {
                    i_2.c()
                }
                composer.F()
                if (composer.t()) {
                    composer.g(nodeFactory)
                } else {
                    composer.y()
                }
                val updater = r3_2.a(composer)
                r3_2.b(updater, measurePolicy, nodeCompanion.e())
                r3_2.b(updater, localMap, nodeCompanion.g())
                val setCompositeKeyHash = nodeCompanion.b()
                if (updater.t() || updater.h() != compositeKeyHash) {
                    updater.E(compositeKeyHash)
                    updater.r(compositeKeyHash, setCompositeKeyHash)
                }
                content(m2_2.a(m2_2.b(composer)), composer, 0)
                composer.f(2058660585)
                val columnScope = u.i_2.a
                // The three samples use the counts 5, 10 and 128, so small and large values appear
                // side by side. The third sample also differs from the first two in its fifth
                // argument (0 instead of 1).
                AssetCollections(
                    listOf(
                        Collection2(CollectionId("art deco"), "art deco", 5, 0, 1, wg.c_2.Companion.c(), wg.c_2.Companion.c()),
                        Collection2(CollectionId("futurism"), "futurism", 10, 0, 1, wg.c_2.Companion.c(), wg.c_2.Companion.c()),
                        Collection2(CollectionId("contrasted"), "contrasted", 128, 0, 0, wg.c_2.Companion.c(), wg.c_2.Companion.c())
                    ),
                    LoadState.Idle,
                    {},
                    {},
                    null,
                    null,
                    null,
                    composer,
                    3512,
                    112
                )
                AppSpacer.INSTANCE.vertical(SpacerSize.Small, composer, AppSpacer.STABILITY shl 3 or 0x6, 0)
                composer.K()
                composer.L()
                composer.K()
                composer.K()
                if (n_2.K())
                    n_2.U()
            }
        }
    ) as (l_2, Int) -> Unit

    /**
     * Only the icon and menu-item lambdas have getters. The two previews are reached only through
     * their fields.
     */
    fun getCollectionsIcon(): (j_2, l_2, Int) -> Unit = collectionsIcon

    fun getDropDownIcon(): (j_2, l_2, Int) -> Unit = dropDownIcon

    fun getRenameMenuItem(): (l_2, Int) -> Unit = renameMenuItem

    fun getDeleteMenuItem(): (l_2, Int) -> Unit = deleteMenuItem
}
