package unnamed

class FloatLayerConfig
