package app.screens;

import app.R;

/**
 * Each shared instance carries only its id, which selects one case in e; the instance holds no
 * other state.
 */
public final class ScreenSlotLambda implements x2.e_2 {
    public static final ScreenSlotLambda screenSlot0 = new ScreenSlotLambda(0);
    public static final ScreenSlotLambda screenSlot1 = new ScreenSlotLambda(1);
    public static final ScreenSlotLambda screenSlot2 = new ScreenSlotLambda(2);
    public static final ScreenSlotLambda screenSlot3 = new ScreenSlotLambda(3);
    public static final ScreenSlotLambda screenSlot4 = new ScreenSlotLambda(4);
    public static final ScreenSlotLambda screenSlot5 = new ScreenSlotLambda(5);
    public static final ScreenSlotLambda screenSlot6 = new ScreenSlotLambda(6);
    public static final ScreenSlotLambda screenSlot7 = new ScreenSlotLambda(7);
    public static final ScreenSlotLambda screenSlot8 = new ScreenSlotLambda(8);
    public static final ScreenSlotLambda screenSlot9 = new ScreenSlotLambda(9);
    public static final ScreenSlotLambda screenSlot10 = new ScreenSlotLambda(10);
    public static final ScreenSlotLambda screenSlot11 = new ScreenSlotLambda(11);
    public final int id;

    /**
     * The constructor is public, so ids outside 0 to 11 can be created; all of them fall to the
     * default case.
     */
    public ScreenSlotLambda(int id) {
        this.id = id;
    }

    @Override
    public final Object e(Object obj, Object obj2) {
        k2.o_2 unit = k2.o_2.a;
        // Each case skips its content when the composer reports nothing to recompose.
        switch (id) {
            case 0: {
                S.o_2 composer = (S.o_2) obj;
                // Only the two lowest bits decide skipping. For example, 6 & 3 is 2, so a value of
                // 6 can skip, while 7 & 3 is 3 and always draws.
                int intValue = ((Number) obj2).intValue() & 3;
                if (intValue != 2 || !composer.x()) {
                    // The Settings icon is built only while a.a_2.d is null and is then stored
                    // there, so later calls reuse it and path edits below take effect only before
                    // that field is set.
                    r0.f_2 settingsIcon = a.a_2.d;
                    if (settingsIcon == null) {
                        // All path coordinates below stay between 2 and 20, inside the 24 units
                        // given to the builder.
                        r0.e_2 builder = new r0.e_2("Filled.Settings", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int defaultFillType = r0.G_2.a;
                        l0.H_2 solidColor = new l0.H_2(l0.p_2.b);
                        b2.n_2 pathBuilder = new b2.n_2();
                        pathBuilder.g(19.14f, 12.94f);
                        pathBuilder.c(0.04f, -0.3f, 0.06f, -0.61f, 0.06f, -0.94f);
                        pathBuilder.c(0.0f, -0.32f, -0.02f, -0.64f, -0.07f, -0.94f);
                        pathBuilder.f(2.03f, -1.58f);
                        pathBuilder.c(0.18f, -0.14f, 0.23f, -0.41f, 0.12f, -0.61f);
                        pathBuilder.f(-1.92f, -3.32f);
                        pathBuilder.c(-0.12f, -0.22f, -0.37f, -0.29f, -0.59f, -0.22f);
                        pathBuilder.f(-2.39f, 0.96f);
                        pathBuilder.c(-0.5f, -0.38f, -1.03f, -0.7f, -1.62f, -0.94f);
                        pathBuilder.e(14.4f, 2.81f);
                        pathBuilder.c(-0.04f, -0.24f, -0.24f, -0.41f, -0.48f, -0.41f);
                        pathBuilder.d(-3.84f);
                        pathBuilder.c(-0.24f, 0.0f, -0.43f, 0.17f, -0.47f, 0.41f);
                        pathBuilder.e(9.25f, 5.35f);
                        pathBuilder.b(8.66f, 5.59f, 8.12f, 5.92f, 7.63f, 6.29f);
                        pathBuilder.e(5.24f, 5.33f);
                        pathBuilder.c(-0.22f, -0.08f, -0.47f, 0.0f, -0.59f, 0.22f);
                        pathBuilder.e(2.74f, 8.87f);
                        pathBuilder.b(2.62f, 9.08f, 2.66f, 9.34f, 2.86f, 9.48f);
                        pathBuilder.f(2.03f, 1.58f);
                        pathBuilder.b(4.84f, 11.36f, 4.8f, 11.69f, 4.8f, 12.0f);
                        pathBuilder.i(0.02f, 0.64f, 0.07f, 0.94f);
                        pathBuilder.f(-2.03f, 1.58f);
                        pathBuilder.c(-0.18f, 0.14f, -0.23f, 0.41f, -0.12f, 0.61f);
                        pathBuilder.f(1.92f, 3.32f);
                        pathBuilder.c(0.12f, 0.22f, 0.37f, 0.29f, 0.59f, 0.22f);
                        pathBuilder.f(2.39f, -0.96f);
                        pathBuilder.c(0.5f, 0.38f, 1.03f, 0.7f, 1.62f, 0.94f);
                        pathBuilder.f(0.36f, 2.54f);
                        pathBuilder.c(0.05f, 0.24f, 0.24f, 0.41f, 0.48f, 0.41f);
                        pathBuilder.d(3.84f);
                        pathBuilder.c(0.24f, 0.0f, 0.44f, -0.17f, 0.47f, -0.41f);
                        pathBuilder.f(0.36f, -2.54f);
                        pathBuilder.c(0.59f, -0.24f, 1.13f, -0.56f, 1.62f, -0.94f);
                        pathBuilder.f(2.39f, 0.96f);
                        pathBuilder.c(0.22f, 0.08f, 0.47f, 0.0f, 0.59f, -0.22f);
                        pathBuilder.f(1.92f, -3.32f);
                        pathBuilder.c(0.12f, -0.22f, 0.07f, -0.47f, -0.12f, -0.61f);
                        pathBuilder.e(19.14f, 12.94f);
                        pathBuilder.a();
                        // The second shape starts at (12, 15.6) and goes into the same path list
                        // as the outline, so both become one icon filled with solidColor.
                        pathBuilder.g(12.0f, 15.6f);
                        pathBuilder.c(-1.98f, 0.0f, -3.6f, -1.62f, -3.6f, -3.6f);
                        pathBuilder.i(1.62f, -3.6f, 3.6f, -3.6f);
                        pathBuilder.i(3.6f, 1.62f, 3.6f, 3.6f);
                        pathBuilder.h(13.98f, 15.6f, 12.0f, 15.6f);
                        pathBuilder.a();
                        r0.e_2.a(builder, pathBuilder.a, solidColor);
                        settingsIcon = builder.b();
                        a.a_2.d = settingsIcon;
                    }
                    O.f0_2.b(settingsIcon, W1.I_2.O(R.string.content_desc_settings, composer), null, 0L, composer, 0, 12);
                } else {
                    composer.N();
                }
                return unit;
            }
            case 1: {
                S.o_2 composer = (S.o_2) obj;
                int intValue = ((Number) obj2).intValue() & 3;
                if (intValue != 2 || !composer.x()) {
                    O.x1_2.b(W1.I_2.O(R.string.empty_state_message, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.N();
                }
                return unit;
            }
            case 2: {
                S.o_2 composer = (S.o_2) obj;
                int intValue = ((Number) obj2).intValue() & 3;
                if (intValue != 2 || !composer.x()) {
                    // This case shows the settings description string as visible text rather than
                    // as an icon description.
                    O.x1_2.b(W1.I_2.O(R.string.content_desc_settings, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.N();
                }
                return unit;
            }
            case 3: {
                S.o_2 composer2 = (S.o_2) obj;
                int intValue6 = ((Number) obj2).intValue() & 3;
                if (intValue6 != 2 || !composer2.x()) {
                    // Cases 3 and 7 produce the same content, and a change to one does not reach
                    // the other.
                    O.f0_2.b(W1.I_2.s(), W1.I_2.O(R.string.content_desc_account, composer2), null, 0L, composer2, 0, 12);
                } else {
                    composer2.N();
                }
                return unit;
            }
            case 4: {
                S.o_2 composer3 = (S.o_2) obj;
                int intValue7 = ((Number) obj2).intValue() & 3;
                if (intValue7 != 2 || !composer3.x()) {
                    // Unlike the other icon cases, this one passes no description and passes 48
                    // rather than 0 in that argument position.
                    O.f0_2.b(W1.I_2.v(), null, null, 0L, composer3, 48, 12);
                } else {
                    composer3.N();
                }
                return unit;
            }
            case 5: {
                S.o_2 composer4 = (S.o_2) obj;
                int intValue8 = ((Number) obj2).intValue() & 3;
                if (intValue8 != 2 || !composer4.x()) {
                    O.f0_2.b(v0.c_2.u(), W1.I_2.O(R.string.content_desc_download_retry, composer4), null, 0L, composer4, 0, 12);
                } else {
                    composer4.N();
                }
                return unit;
            }
            case 6: {
                S.o_2 composer5 = (S.o_2) obj;
                int intValue9 = ((Number) obj2).intValue() & 3;
                if (intValue9 != 2 || !composer5.x()) {
                    O.x1_2.b(W1.I_2.O(R.string.retry_button, composer5), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer5, 0, 0, 131070);
                } else {
                    composer5.N();
                }
                return unit;
            }
            case 7: {
                S.o_2 composer6 = (S.o_2) obj;
                int intValue10 = ((Number) obj2).intValue() & 3;
                if (intValue10 != 2 || !composer6.x()) {
                    O.f0_2.b(W1.I_2.s(), W1.I_2.O(R.string.content_desc_account, composer6), null, 0L, composer6, 0, 12);
                } else {
                    composer6.N();
                }
                return unit;
            }
            case 8: {
                S.o_2 composer7 = (S.o_2) obj;
                int intValue11 = ((Number) obj2).intValue() & 3;
                if (intValue11 != 2 || !composer7.x()) {
                    O.x1_2.b(W1.I_2.O(R.string.loading_text, composer7), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer7, 0, 0, 131070);
                } else {
                    composer7.N();
                }
                return unit;
            }
            case 9: {
                S.o_2 composer8 = (S.o_2) obj;
                int intValue12 = ((Number) obj2).intValue() & 3;
                if (intValue12 != 2 || !composer8.x()) {
                    O.f0_2.b(X1.v_2.A(), W1.I_2.O(R.string.content_desc_refresh, composer8), null, 0L, composer8, 0, 12);
                } else {
                    composer8.N();
                }
                return unit;
            }
            case 10: {
                S.o_2 composer9 = (S.o_2) obj;
                int intValue13 = ((Number) obj2).intValue() & 3;
                if (intValue13 != 2 || !composer9.x()) {
                    O.H0_2.b(null, 0L, 0.0f, 0L, 0, composer9, 0, 31);
                } else {
                    composer9.N();
                }
                return unit;
            }
            // This case handles id 11 and any id outside 0 to 10.
            default: {
                S.o_2 composer10 = (S.o_2) obj;
                int intValue14 = ((Number) obj2).intValue() & 3;
                if (intValue14 != 2 || !composer10.x()) {
                    O.x1_2.b(W1.I_2.O(R.string.status_message, composer10), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer10, 0, 0, 131070);
                } else {
                    composer10.N();
                }
                return unit;
            }
        }
    }
}
