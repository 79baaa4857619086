package software.bernie.geckolib.renderer;

import net.minecraft.class_1308;
import net.minecraft.class_5617;
import net.minecraft.class_897;

import software.bernie.geckolib.model.GeoModel;

/** Stand-in for GeckoLib's entity renderer: renders an entity with its GeoModel. */
public class GeoEntityRenderer<T extends class_1308> extends class_897<T> {
    private final GeoModel<T> model;

    public GeoEntityRenderer(class_5617.class_5618 context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    public GeoModel<T> getGeoModel() {
        return model;
    }
}
