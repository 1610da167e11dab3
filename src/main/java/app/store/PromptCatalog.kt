/*
 * Keeps a fixed JSON catalog of phrase choices for building a text prompt, grouped into thirteen
 * steps such as art style, lighting, weather and aesthetics, inside a Kotlin singleton. Nothing in
 * this code parses the text. The only state is one immutable string, created when the object is
 * first accessed, so callers need no setup and no particular call order before reading it. Each
 * step's options keep the order written here, because JSON arrays preserve order for any parser
 * that reads them.
 */
package app.store

/** Bundled prompt-builder steps, each a selector with its options, as JSON. */
object PromptCatalog {
    /**
     * A triple-quoted raw literal, so double quotes need no escaping and apostrophes, as in
     * "Farmer's Daughter", pass as written. No trimIndent runs, so the leading spaces and line
     * breaks stay in the value. A dollar sign before a name would become a Kotlin template, and a
     * triple quote would end the string. Every step has type "selector", its own slug, a title and
     * description/prompt pairs, which are equal in each option here. Prompts repeat across steps,
     * such as "silver" under colors and materials. Within epoch they also repeat, differing only
     * in case, such as "Aztec" and "aztec". So a choice is identified by slug plus position, not
     * by prompt text.
     */
    val stepsJson: String = """{
    "steps": [
        {
            "type": "selector",
            "slug": "art-style",
            "title": "Art Style",
            "options": [
                {
                    "description": "Disney Pixar",
                    "prompt": "Disney Pixar"
                },
                {
                    "description": "abstract",
                    "prompt": "abstract"
                },
                {
                    "description": "anime",
                    "prompt": "anime"
                },
                {
                    "description": "art deco",
                    "prompt": "art deco"
                },
                {
                    "description": "bauhaus",
                    "prompt": "bauhaus"
                },
                {
                    "description": "brutalism",
                    "prompt": "brutalism"
                },
                {
                    "description": "comic book style",
                    "prompt": "comic book style"
                },
                {
                    "description": "contemporary",
                    "prompt": "contemporary"
                },
                {
                    "description": "cubism",
                    "prompt": "cubism"
                },
                {
                    "description": "cyberpunk",
                    "prompt": "cyberpunk"
                },
                {
                    "description": "fantasy",
                    "prompt": "fantasy"
                },
                {
                    "description": "fine lining",
                    "prompt": "fine lining"
                },
                {
                    "description": "futurism",
                    "prompt": "futurism"
                },
                {
                    "description": "impressionism",
                    "prompt": "impressionism"
                },
                {
                    "description": "isometric",
                    "prompt": "isometric"
                },
                {
                    "description": "kawaii",
                    "prompt": "kawaii"
                },
                {
                    "description": "low-poly",
                    "prompt": "low-poly"
                },
                {
                    "description": "manga",
                    "prompt": "manga"
                },
                {
                    "description": "pixel art",
                    "prompt": "pixel art"
                },
                {
                    "description": "pop art",
                    "prompt": "pop art"
                },
                {
                    "description": "retro",
                    "prompt": "retro"
                },
                {
                    "description": "sci-fi",
                    "prompt": "sci-fi"
                },
                {
                    "description": "sharp lines",
                    "prompt": "sharp lines"
                },
                {
                    "description": "steampunk",
                    "prompt": "steampunk"
                },
                {
                    "description": "surrealism",
                    "prompt": "surrealism"
                },
                {
                    "description": "vector",
                    "prompt": "vector"
                },
                {
                    "description": "voxel art",
                    "prompt": "voxel art"
                }
            ]
        },
        {
            "type": "selector",
            "slug": "art-medium",
            "title": "Art Medium",
            "options": [
                {
                    "description": "Japanese print",
                    "prompt": "Japanese print"
                },
                {
                    "description": "acrylic paint",
                    "prompt": "acrylic paint"
                },
                {
                    "description": "amigurumi",
                    "prompt": "amigurumi"
                },
                {
                    "description": "cartoon",
                    "prompt": "cartoon"
                },
                {
                    "description": "chalk art",
                    "prompt": "chalk art"
                },
                {
                    "description": "character design",
                    "prompt": "character design"
                },
                {
                    "description": "concept art",
                    "prompt": "concept art"
                },
                {
                    "description": "concept design",
                    "prompt": "concept design"
                },
                {
                    "description": "digital art",
                    "prompt": "digital art"
                },
                {
                    "description": "diorama",
                    "prompt": "diorama"
                },
                {
                    "description": "drawing",
                    "prompt": "drawing"
                },
                {
                    "description": "fine art",
                    "prompt": "fine art"
                },
                {
                    "description": "gouache",
                    "prompt": "gouache"
                },
                {
                    "description": "graffitti",
                    "prompt": "graffitti"
                },
                {
                    "description": "illustration",
                    "prompt": "illustration"
                },
                {
                    "description": "oil",
                    "prompt": "oil"
                },
                {
                    "description": "painting",
                    "prompt": "painting"
                },
                {
                    "description": "paper model",
                    "prompt": "paper model"
                },
                {
                    "description": "paper-marbling",
                    "prompt": "paper-marbling"
                },
                {
                    "description": "papercutting",
                    "prompt": "papercutting"
                },
                {
                    "description": "sculpture",
                    "prompt": "sculpture"
                },
                {
                    "description": "sketch",
                    "prompt": "sketch"
                },
                {
                    "description": "street art",
                    "prompt": "street art"
                },
                {
                    "description": "watercolor",
                    "prompt": "watercolor"
                }
            ]
        },
        {
            "type": "selector",
            "slug": "describers",
            "title": "Describers",
            "options": [
                {
                    "description": "apocalyptic",
                    "prompt": "apocalyptic"
                },
                {
                    "description": "beautiful",
                    "prompt": "beautiful"
                },
                {
                    "description": "big",
                    "prompt": "big"
                },
                {
                    "description": "centered",
                    "prompt": "centered"
                },
                {
                    "description": "chaotic",
                    "prompt": "chaotic"
                },
                {
                    "description": "delicate",
                    "prompt": "delicate"
                },
                {
                    "description": "distorted",
                    "prompt": "distorted"
                },
                {
                    "description": "geometric",
                    "prompt": "geometric"
                },
                {
                    "description": "gloomy",
                    "prompt": "gloomy"
                },
                {
                    "description": "intricate",
                    "prompt": "intricate"
                },
                {
                    "description": "kaleidoscopic",
                    "prompt": "kaleidoscopic"
                },
                {
                    "description": "magical",
                    "prompt": "magical"
                },
                {
                    "description": "minimalist",
                    "prompt": "minimalist"
                },
                {
                    "description": "monumental",
                    "prompt": "monumental"
                },
                {
                    "description": "organic",
                    "prompt": "organic"
                },
                {
                    "description": "ornate",
                    "prompt": "ornate"
                },
                {
                    "description": "psychedelic",
                    "prompt": "psychedelic"
                },
                {
                    "description": "sad",
                    "prompt": "sad"
                },
                {
                    "description": "scary",
                    "prompt": "scary"
                },
                {
                    "description": "small",
                    "prompt": "small"
                },
                {
                    "description": "somber",
                    "prompt": "somber"
                },
                {
                    "description": "symmetric",
                    "prompt": "symmetric"
                },
                {
                    "description": "tall",
                    "prompt": "tall"
                },
                {
                    "description": "trending on Artstation",
                    "prompt": "trending on Artstation"
                },
                {
                    "description": "trending on Pixiv",
                    "prompt": "trending on Pixiv"
                }
            ]
        },
        {
            "type": "selector",
            "slug": "colors",
            "title": "Colors",
            "options": [
                {
                    "description": "aquamarine",
                    "prompt": "aquamarine"
                },
                {
                    "description": "azure",
                    "prompt": "azure"
                },
                {
                    "description": "black",
                    "prompt": "black"
                },
                {
                    "description": "blue",
                    "prompt": "blue"
                },
                {
                    "description": "brown",
                    "prompt": "brown"
                },
                {
                    "description": "charcoal",
                    "prompt": "charcoal"
                },
                {
                    "description": "color sharding",
                    "prompt": "color sharding"
                },
                {
                    "description": "colorful",
                    "prompt": "colorful"
                },
                {
                    "description": "contrasted",
                    "prompt": "contrasted"
                },
                {
                    "description": "coral",
                    "prompt": "coral"
                },
                {
                    "description": "cyan",
                    "prompt": "cyan"
                },
                {
                    "description": "desaturated",
                    "prompt": "desaturated"
                },
                {
                    "description": "fuchsia",
                    "prompt": "fuchsia"
                },
                {
                    "description": "gray",
                    "prompt": "gray"
                },
                {
                    "description": "green",
                    "prompt": "green"
                },
                {
                    "description": "hot pink magenta",
                    "prompt": "hot pink magenta"
                },
                {
                    "description": "hue colors",
                    "prompt": "hue colors"
                },
                {
                    "description": "ivory",
                    "prompt": "ivory"
                },
                {
                    "description": "khaki",
                    "prompt": "khaki"
                },
                {
                    "description": "lime",
                    "prompt": "lime"
                },
                {
                    "description": "maroon",
                    "prompt": "maroon"
                },
                {
                    "description": "multicolor",
                    "prompt": "multicolor"
                },
                {
                    "description": "navy blue",
                    "prompt": "navy blue"
                },
                {
                    "description": "olive",
                    "prompt": "olive"
                },
                {
                    "description": "orange",
                    "prompt": "orange"
                },
                {
                    "description": "plum",
                    "prompt": "plum"
                },
                {
                    "description": "purple",
                    "prompt": "purple"
                },
                {
                    "description": "rainbow",
                    "prompt": "rainbow"
                },
                {
                    "description": "red",
                    "prompt": "red"
                },
                {
                    "description": "saturated",
                    "prompt": "saturated"
                },
                {
                    "description": "silver",
                    "prompt": "silver"
                },
                {
                    "description": "teal",
                    "prompt": "teal"
                },
                {
                    "description": "vivid",
                    "prompt": "vivid"
                },
                {
                    "description": "white",
                    "prompt": "white"
                },
                {
                    "description": "yellow",
                    "prompt": "yellow"
                }
            ]
        },
        {
            "type": "selector",
            "slug": "materials",
            "title": "Materials",
            "options": [
                {
                    "description": "aluminum",
                    "prompt": "aluminum"
                },
                {
                    "description": "bronze",
                    "prompt": "bronze"
                },
                {
                    "description": "clay",
                    "prompt": "clay"
                },
                {
                    "description": "concrete",
                    "prompt": "concrete"
                },
                {
                    "description": "copper",
                    "prompt": "copper"
                },
                {
                    "description": "dirt",
                    "prompt": "dirt"
                },
                {
                    "description": "epoxy resin",
                    "prompt": "epoxy resin"
                },
                {
                    "description": "fabric",
                    "prompt": "fabric"
                },
                {
                    "description": "foam",
                    "prompt": "foam"
                },
                {
                    "description": "glass",
                    "prompt": "glass"
                },
                {
                    "description": "gold",
                    "prompt": "gold"
                },
                {
                    "description": "iron",
                    "prompt": "iron"
                },
                {
                    "description": "lead",
                    "prompt": "lead"
                },
                {
                    "description": "marble",
                    "prompt": "marble"
                },
                {
                    "description": "metal",
                    "prompt": "metal"
                },
                {
                    "description": "nickel",
                    "prompt": "nickel"
                },
                {
                    "description": "paper",
                    "prompt": "paper"
                },
                {
                    "description": "plastic",
                    "prompt": "plastic"
                },
                {
                    "description": "plasticine",
                    "prompt": "plasticine"
                },
                {
                    "description": "rubber",
                    "prompt": "rubber"
                },
                {
                    "description": "sand",
                    "prompt": "sand"
                },
                {
                    "description": "silver",
                    "prompt": "silver"
                },
                {
                    "description": "stainless steel",
                    "prompt": "stainless steel"
                },
                {
                    "description": "stone",
                    "prompt": "stone"
                },
                {
                    "description": "titanium",
                    "prompt": "titanium"
                },
                {
                    "description": "wood",
                    "prompt": "wood"
                },
                {
                    "description": "zinc",
                    "prompt": "zinc"
                }
            ]
        },
        {
            "type": "selector",
            "slug": "lighting",
            "title": "Lighting",
            "options": [
                {
                    "description": "Christmas light",
                    "prompt": "Christmas light"
                },
                {
                    "description": "Xray",
                    "prompt": "Xray"
                },
                {
                    "description": "backlight",
                    "prompt": "backlight"
                },
                {
                    "description": "blacklight",
                    "prompt": "blacklight"
                },
                {
                    "description": "blue lighting",
                    "prompt": "blue lighting"
                },
                {
                    "description": "bright",
                    "prompt": "bright"
                },
                {
                    "description": "candlelight",
                    "prompt": "candlelight"
                },
                {
                    "description": "cinematic lighting",
                    "prompt": "cinematic lighting"
                },
                {
                    "description": "colorful lighting",
                    "prompt": "colorful lighting"
                },
                {
                    "description": "concert lighting",
                    "prompt": "concert lighting"
                },
                {
                    "description": "contre-jour",
                    "prompt": "contre-jour"
                },
                {
                    "description": "crepuscular rays",
                    "prompt": "crepuscular rays"
                },
                {
                    "description": "dark",
                    "prompt": "dark"
                },
                {
                    "description": "dark lighting",
                    "prompt": "dark lighting"
                },
                {
                    "description": "dawn",
                    "prompt": "dawn"
                },
                {
                    "description": "daylight",
                    "prompt": "daylight"
                },
                {
                    "description": "dim lighting",
                    "prompt": "dim lighting"
                },
                {
                    "description": "direct sunlight",
                    "prompt": "direct sunlight"
                },
                {
                    "description": "dramatic lighting",
                    "prompt": "dramatic lighting"
                },
                {
                    "description": "fairy lights",
                    "prompt": "fairy lights"
                },
                {
                    "description": "glowing",
                    "prompt": "glowing"
                },
                {
                    "description": "glowing radioactively",
                    "prompt": "glowing radioactively"
                },
                {
                    "description": "golden hour",
                    "prompt": "golden hour"
                },
                {
                    "description": "incandescent light",
                    "prompt": "incandescent light"
                },
                {
                    "description": "moonlight",
                    "prompt": "moonlight"
                },
                {
                    "description": "neon",
                    "prompt": "neon"
                },
                {
                    "description": "nightclub lighting",
                    "prompt": "nightclub lighting"
                },
                {
                    "description": "nuclear waste glow",
                    "prompt": "nuclear waste glow"
                },
                {
                    "description": "quantum dot display",
                    "prompt": "quantum dot display"
                },
                {
                    "description": "realistic lighting",
                    "prompt": "realistic lighting"
                },
                {
                    "description": "soft lighting",
                    "prompt": "soft lighting"
                },
                {
                    "description": "spotlight",
                    "prompt": "spotlight"
                },
                {
                    "description": "strobe",
                    "prompt": "strobe"
                },
                {
                    "description": "studio lighting",
                    "prompt": "studio lighting"
                },
                {
                    "description": "sunlight",
                    "prompt": "sunlight"
                },
                {
                    "description": "sunrise",
                    "prompt": "sunrise"
                },
                {
                    "description": "sunset",
                    "prompt": "sunset"
                },
                {
                    "description": "twilight",
                    "prompt": "twilight"
                },
                {
                    "description": "ultraviolet",
                    "prompt": "ultraviolet"
                },
                {
                    "description": "ultraviolet light",
                    "prompt": "ultraviolet light"
                },
                {
                    "description": "volumetric lighting",
                    "prompt": "volumetric lighting"
                }
            ]
        },
        {
            "type": "selector",
            "slug": "framing",
            "title": "Framing",
            "options": [
                {
                    "description": "GoPro view",
                    "prompt": "GoPro view"
                },
                {
                    "description": "aerial view",
                    "prompt": "aerial view"
                },
                {
                    "description": "body shot",
                    "prompt": "body shot"
                },
                {
                    "description": "close-up",
                    "prompt": "close-up"
                },
                {
                    "description": "close-up portrait",
                    "prompt": "close-up portrait"
                },
                {
                    "description": "cow-boy shot",
                    "prompt": "cow-boy shot"
                },
                {
                    "description": "face shot",
                    "prompt": "face shot"
                },
                {
                    "description": "fisheye",
                    "prompt": "fisheye"
                },
                {
                    "description": "full body shot",
                    "prompt": "full body shot"
                },
                {
                    "description": "landscape",
                    "prompt": "landscape"
                },
                {
                    "description": "long shot",
                    "prompt": "long shot"
                },
                {
                    "description": "low angle",
                    "prompt": "low angle"
                },
                {
                    "description": "lower body shot",
                    "prompt": "lower body shot"
                },
                {
                    "description": "massive scale",
                    "prompt": "massive scale"
                },
                {
                    "description": "panoramic",
                    "prompt": "panoramic"
                },
                {
                    "description": "portrait",
                    "prompt": "portrait"
                },
                {
                    "description": "side view",
                    "prompt": "side view"
                },
                {
                    "description": "street level view",
                    "prompt": "street level view"
                },
                {
                    "description": "top-down",
                    "prompt": "top-down"
                },
                {
                    "description": "ultra wide-angle",
                    "prompt": "ultra wide-angle"
                },
                {
                    "description": "upper body shot",
                    "prompt": "upper body shot"
                },
                {
                    "description": "wide shot",
                    "prompt": "wide shot"
                },
                {
                    "description": "wide-angle",
                    "prompt": "wide-angle"
                }
            ]
        },
        {
            "type": "selector",
            "slug": "render",
            "title": "Render",
            "options": [
                {
                    "description": "2d platformer",
                    "prompt": "2d platformer"
                },
                {
                    "description": "3D rendering",
                    "prompt": "3D rendering"
                },
                {
                    "description": "Blender rendering",
                    "prompt": "Blender rendering"
                },
                {
                    "description": "CGsociety",
                    "prompt": "CGsociety"
                },
                {
                    "description": "Cinema4D rendering",
                    "prompt": "Cinema4D rendering"
                },
                {
                    "description": "Houdini rendering",
                    "prompt": "Houdini rendering"
                },
                {
                    "description": "Octane rendering",
                    "prompt": "Octane rendering"
                },
                {
                    "description": "Photoshop",
                    "prompt": "Photoshop"
                },
                {
                    "description": "Redshift rendering",
                    "prompt": "Redshift rendering"
                },
                {
                    "description": "Sketchfab",
                    "prompt": "Sketchfab"
                },
                {
                    "description": "Substance 3D",
                    "prompt": "Substance 3D"
                },
                {
                    "description": "Unreal Engine rendering",
                    "prompt": "Unreal Engine rendering"
                },
                {
                    "description": "Zbrush rendering",
                    "prompt": "Zbrush rendering"
                },
                {
                    "description": "cgi",
                    "prompt": "cgi"
                },
                {
                    "description": "highly detailed",
                    "prompt": "highly detailed"
                }
            ]
        },
        {
            "type": "selector",
            "slug": "details",
            "title": "Details",
            "options": [
                {
                    "description": "100mm",
                    "prompt": "100mm"
                },
                {
                    "description": "16-bit",
                    "prompt": "16-bit"
                },
                {
                    "description": "4k",
                    "prompt": "4k"
                },
                {
                    "description": "500px",
                    "prompt": "500px"
                },
                {
                    "description": "64-bit",
                    "prompt": "64-bit"
                },
                {
                    "description": "8-bit",
                    "prompt": "8-bit"
                },
                {
                    "description": "8k",
                    "prompt": "8k"
                },
                {
                    "description": "DSLR",
                    "prompt": "DSLR"
                },
                {
                    "description": "HDR",
                    "prompt": "HDR"
                },
                {
                    "description": "analog photography",
                    "prompt": "analog photography"
                },
                {
                    "description": "bokeh",
                    "prompt": "bokeh"
                },
                {
                    "description": "depth of field",
                    "prompt": "depth of field"
                },
                {
                    "description": "detailed",
                    "prompt": "detailed"
                },
                {
                    "description": "film photography",
                    "prompt": "film photography"
                },
                {
                    "description": "hi-fi",
                    "prompt": "hi-fi"
                },
                {
                    "description": "high quality",
                    "prompt": "high quality"
                },
                {
                    "description": "highly detailed",
                    "prompt": "highly detailed"
                },
                {
                    "description": "hyper-realistic",
                    "prompt": "hyper-realistic"
                },
                {
                    "description": "lo-fi",
                    "prompt": "lo-fi"
                },
                {
                    "description": "polaroid",
                    "prompt": "polaroid"
                },
                {
                    "description": "studio quality",
                    "prompt": "studio quality"
                },
                {
                    "description": "uhd",
                    "prompt": "uhd"
                },
                {
                    "description": "ultra realistic",
                    "prompt": "ultra realistic"
                }
            ]
        },
        {
            "type": "selector",
            "slug": "epoch",
            "title": "Epoch",
            "options": [
                {
                    "description": "1100s",
                    "prompt": "1100s"
                },
                {
                    "description": "Assyrian Empire",
                    "prompt": "Assyrian Empire"
                },
                {
                    "description": "Aztec",
                    "prompt": "Aztec"
                },
                {
                    "description": "Babylonian Empire",
                    "prompt": "Babylonian Empire"
                },
                {
                    "description": "Benin Kingdom",
                    "prompt": "Benin Kingdom"
                },
                {
                    "description": "Bronze Age",
                    "prompt": "Bronze Age"
                },
                {
                    "description": "Byzantine Empire",
                    "prompt": "Byzantine Empire"
                },
                {
                    "description": "Carolingian",
                    "prompt": "Carolingian"
                },
                {
                    "description": "Dark Ages",
                    "prompt": "Dark Ages"
                },
                {
                    "description": "Edwardian",
                    "prompt": "Edwardian"
                },
                {
                    "description": "Elizabethan",
                    "prompt": "Elizabethan"
                },
                {
                    "description": "Georgian",
                    "prompt": "Georgian"
                },
                {
                    "description": "Gilded Age",
                    "prompt": "Gilded Age"
                },
                {
                    "description": "Great Depression",
                    "prompt": "Great Depression"
                },
                {
                    "description": "Heian Period",
                    "prompt": "Heian Period"
                },
                {
                    "description": "Incan",
                    "prompt": "Incan"
                },
                {
                    "description": "Industrial Revolution",
                    "prompt": "Industrial Revolution"
                },
                {
                    "description": "Iron Age",
                    "prompt": "Iron Age"
                },
                {
                    "description": "Maori",
                    "prompt": "Maori"
                },
                {
                    "description": "Mayan",
                    "prompt": "Mayan"
                },
                {
                    "description": "Meiji Period",
                    "prompt": "Meiji Period"
                },
                {
                    "description": "Middle Ages",
                    "prompt": "Middle Ages"
                },
                {
                    "description": "Ming Dynasty",
                    "prompt": "Ming Dynasty"
                },
                {
                    "description": "Minoan",
                    "prompt": "Minoan"
                },
                {
                    "description": "Moorish",
                    "prompt": "Moorish"
                },
                {
                    "description": "Mughal Era",
                    "prompt": "Mughal Era"
                },
                {
                    "description": "Nasrid",
                    "prompt": "Nasrid"
                },
                {
                    "description": "Navajo",
                    "prompt": "Navajo"
                },
                {
                    "description": "Neolithic",
                    "prompt": "Neolithic"
                },
                {
                    "description": "Olmec",
                    "prompt": "Olmec"
                },
                {
                    "description": "Ottoman Empire",
                    "prompt": "Ottoman Empire"
                },
                {
                    "description": "Paleolithic",
                    "prompt": "Paleolithic"
                },
                {
                    "description": "Persian Empire",
                    "prompt": "Persian Empire"
                },
                {
                    "description": "Primitive society",
                    "prompt": "Primitive society"
                },
                {
                    "description": "Qing Dynasty",
                    "prompt": "Qing Dynasty"
                },
                {
                    "description": "Regency",
                    "prompt": "Regency"
                },
                {
                    "description": "Renaissance",
                    "prompt": "Renaissance"
                },
                {
                    "description": "Shang Dynasty",
                    "prompt": "Shang Dynasty"
                },
                {
                    "description": "Songhai",
                    "prompt": "Songhai"
                },
                {
                    "description": "Stone Age",
                    "prompt": "Stone Age"
                },
                {
                    "description": "Sumerian",
                    "prompt": "Sumerian"
                },
                {
                    "description": "Tokugawa Shogunate",
                    "prompt": "Tokugawa Shogunate"
                },
                {
                    "description": "Tudor",
                    "prompt": "Tudor"
                },
                {
                    "description": "Victorian",
                    "prompt": "Victorian"
                },
                {
                    "description": "Viking",
                    "prompt": "Viking"
                },
                {
                    "description": "World War I",
                    "prompt": "World War I"
                },
                {
                    "description": "World War II",
                    "prompt": "World War II"
                },
                {
                    "description": "Zhou Dynasty",
                    "prompt": "Zhou Dynasty"
                },
                {
                    "description": "Zuni-Pueblo",
                    "prompt": "Zuni-Pueblo"
                },
                {
                    "description": "ancient Egypt",
                    "prompt": "ancient Egypt"
                },
                {
                    "description": "ancient Greece",
                    "prompt": "ancient Greece"
                },
                {
                    "description": "ancient Rome",
                    "prompt": "ancient Rome"
                },
                {
                    "description": "antique",
                    "prompt": "antique"
                },
                {
                    "description": "antiquity",
                    "prompt": "antiquity"
                },
                {
                    "description": "aztec",
                    "prompt": "aztec"
                },
                {
                    "description": "bronze age",
                    "prompt": "bronze age"
                },
                {
                    "description": "contemporary",
                    "prompt": "contemporary"
                },
                {
                    "description": "future",
                    "prompt": "future"
                },
                {
                    "description": "medieval",
                    "prompt": "medieval"
                },
                {
                    "description": "mid-century",
                    "prompt": "mid-century"
                },
                {
                    "description": "middle ages",
                    "prompt": "middle ages"
                },
                {
                    "description": "modern",
                    "prompt": "modern"
                },
                {
                    "description": "modern world",
                    "prompt": "modern world"
                },
                {
                    "description": "pre-Columbian",
                    "prompt": "pre-Columbian"
                },
                {
                    "description": "prehistoric",
                    "prompt": "prehistoric"
                },
                {
                    "description": "renaissance",
                    "prompt": "renaissance"
                },
                {
                    "description": "retro",
                    "prompt": "retro"
                },
                {
                    "description": "sci-fi",
                    "prompt": "sci-fi"
                },
                {
                    "description": "space age",
                    "prompt": "space age"
                },
                {
                    "description": "victorian",
                    "prompt": "victorian"
                },
                {
                    "description": "viking",
                    "prompt": "viking"
                }
            ]
        },
        {
            "type": "selector",
            "slug": "weather",
            "title": "Weather",
            "options": [
                {
                    "description": "cloudy",
                    "prompt": "cloudy"
                },
                {
                    "description": "fogy",
                    "prompt": "fogy"
                },
                {
                    "description": "frosty",
                    "prompt": "frosty"
                },
                {
                    "description": "humid",
                    "prompt": "humid"
                },
                {
                    "description": "icy",
                    "prompt": "icy"
                },
                {
                    "description": "rainy",
                    "prompt": "rainy"
                },
                {
                    "description": "snowy",
                    "prompt": "snowy"
                },
                {
                    "description": "stormy",
                    "prompt": "stormy"
                },
                {
                    "description": "sunny",
                    "prompt": "sunny"
                },
                {
                    "description": "windy",
                    "prompt": "windy"
                }
            ]
        },
        {
            "type": "selector",
            "slug": "aesthetics",
            "title": "Aesthetics",
            "options": [
                {
                    "description": "Abstract Tech",
                    "prompt": "Abstract Tech"
                },
                {
                    "description": "Acid Pixie",
                    "prompt": "Acid Pixie"
                },
                {
                    "description": "Acidwave",
                    "prompt": "Acidwave"
                },
                {
                    "description": "Acubi",
                    "prompt": "Acubi"
                },
                {
                    "description": "Adventure Pulp",
                    "prompt": "Adventure Pulp"
                },
                {
                    "description": "Adventurecore",
                    "prompt": "Adventurecore"
                },
                {
                    "description": "Aetherpunk",
                    "prompt": "Aetherpunk"
                },
                {
                    "description": "Afro-Victorian",
                    "prompt": "Afro-Victorian"
                },
                {
                    "description": "Afrofuturism",
                    "prompt": "Afrofuturism"
                },
                {
                    "description": "After Hours",
                    "prompt": "After Hours"
                },
                {
                    "description": "Agropeople",
                    "prompt": "Agropeople"
                },
                {
                    "description": "Alien",
                    "prompt": "Alien"
                },
                {
                    "description": "Alternative",
                    "prompt": "Alternative"
                },
                {
                    "description": "American Pioneers",
                    "prompt": "American Pioneers"
                },
                {
                    "description": "American Revolution",
                    "prompt": "American Revolution"
                },
                {
                    "description": "American Thanksgiving",
                    "prompt": "American Thanksgiving"
                },
                {
                    "description": "American Tourist Traps",
                    "prompt": "American Tourist Traps"
                },
                {
                    "description": "Americana",
                    "prompt": "Americana"
                },
                {
                    "description": "Analog Horror",
                    "prompt": "Analog Horror"
                },
                {
                    "description": "Ancient Egypt",
                    "prompt": "Ancient Egypt"
                },
                {
                    "description": "Androgynous",
                    "prompt": "Androgynous"
                },
                {
                    "description": "Anemoiacore",
                    "prompt": "Anemoiacore"
                },
                {
                    "description": "Angelcore",
                    "prompt": "Angelcore"
                },
                {
                    "description": "Anglo Gothic",
                    "prompt": "Anglo Gothic"
                },
                {
                    "description": "Angura Kei",
                    "prompt": "Angura Kei"
                },
                {
                    "description": "Animecore",
                    "prompt": "Animecore"
                },
                {
                    "description": "Anti-Fashion",
                    "prompt": "Anti-Fashion"
                },
                {
                    "description": "Antique Grunge",
                    "prompt": "Antique Grunge"
                },
                {
                    "description": "Arcade",
                    "prompt": "Arcade"
                },
                {
                    "description": "Arcadecore",
                    "prompt": "Arcadecore"
                },
                {
                    "description": "Art Academia",
                    "prompt": "Art Academia"
                },
                {
                    "description": "Art Deco",
                    "prompt": "Art Deco"
                },
                {
                    "description": "Art Hoe",
                    "prompt": "Art Hoe"
                },
                {
                    "description": "Art Nouveau",
                    "prompt": "Art Nouveau"
                },
                {
                    "description": "Arts and Crafts Movement",
                    "prompt": "Arts and Crafts Movement"
                },
                {
                    "description": "Athlete",
                    "prompt": "Athlete"
                },
                {
                    "description": "Atompunk",
                    "prompt": "Atompunk"
                },
                {
                    "description": "Auroracore",
                    "prompt": "Auroracore"
                },
                {
                    "description": "Autumn",
                    "prompt": "Autumn"
                },
                {
                    "description": "Autumn Academia",
                    "prompt": "Autumn Academia"
                },
                {
                    "description": "Avant Apocalypse",
                    "prompt": "Avant Apocalypse"
                },
                {
                    "description": "Avant-garde",
                    "prompt": "Avant-garde"
                },
                {
                    "description": "Back-to-School",
                    "prompt": "Back-to-School"
                },
                {
                    "description": "Baddie",
                    "prompt": "Baddie"
                },
                {
                    "description": "Ballet Academia",
                    "prompt": "Ballet Academia"
                },
                {
                    "description": "Baltic Violence Tumblr",
                    "prompt": "Baltic Violence Tumblr"
                },
                {
                    "description": "Barbiecore",
                    "prompt": "Barbiecore"
                },
                {
                    "description": "Bardcore",
                    "prompt": "Bardcore"
                },
                {
                    "description": "Baroque",
                    "prompt": "Baroque"
                },
                {
                    "description": "Bastardcore",
                    "prompt": "Bastardcore"
                },
                {
                    "description": "Bauhaus",
                    "prompt": "Bauhaus"
                },
                {
                    "description": "Beach Day",
                    "prompt": "Beach Day"
                },
                {
                    "description": "Beatnik",
                    "prompt": "Beatnik"
                },
                {
                    "description": "Biker",
                    "prompt": "Biker"
                },
                {
                    "description": "Bimbocore",
                    "prompt": "Bimbocore"
                },
                {
                    "description": "Biohazard",
                    "prompt": "Biohazard"
                },
                {
                    "description": "Biopunk",
                    "prompt": "Biopunk"
                },
                {
                    "description": "Bizarro Fiction",
                    "prompt": "Bizarro Fiction"
                },
                {
                    "description": "Black-Holed Meme",
                    "prompt": "Black-Holed Meme"
                },
                {
                    "description": "Bodikon",
                    "prompt": "Bodikon"
                },
                {
                    "description": "Bohemian",
                    "prompt": "Bohemian"
                },
                {
                    "description": "Bronzepunk",
                    "prompt": "Bronzepunk"
                },
                {
                    "description": "C-Pop",
                    "prompt": "C-Pop"
                },
                {
                    "description": "Camp",
                    "prompt": "Camp"
                },
                {
                    "description": "Campcore",
                    "prompt": "Campcore"
                },
                {
                    "description": "Candycore",
                    "prompt": "Candycore"
                },
                {
                    "description": "Cargopunk",
                    "prompt": "Cargopunk"
                },
                {
                    "description": "Carnivalcore",
                    "prompt": "Carnivalcore"
                },
                {
                    "description": "Cartoon",
                    "prompt": "Cartoon"
                },
                {
                    "description": "Cartooncore",
                    "prompt": "Cartooncore"
                },
                {
                    "description": "Casino",
                    "prompt": "Casino"
                },
                {
                    "description": "Cassette Futurism",
                    "prompt": "Cassette Futurism"
                },
                {
                    "description": "Celtic",
                    "prompt": "Celtic"
                },
                {
                    "description": "Changelingcore",
                    "prompt": "Changelingcore"
                },
                {
                    "description": "Chaotic Academia",
                    "prompt": "Chaotic Academia"
                },
                {
                    "description": "Chav",
                    "prompt": "Chav"
                },
                {
                    "description": "Cheiron Crush",
                    "prompt": "Cheiron Crush"
                },
                {
                    "description": "Cholo",
                    "prompt": "Cholo"
                },
                {
                    "description": "Christmas",
                    "prompt": "Christmas"
                },
                {
                    "description": "Chunyu",
                    "prompt": "Chunyu"
                },
                {
                    "description": "City Pop",
                    "prompt": "City Pop"
                },
                {
                    "description": "Classic Academia",
                    "prompt": "Classic Academia"
                },
                {
                    "description": "Classic Lolita",
                    "prompt": "Classic Lolita"
                },
                {
                    "description": "Classicism",
                    "prompt": "Classicism"
                },
                {
                    "description": "Cleancore",
                    "prompt": "Cleancore"
                },
                {
                    "description": "Clockpunk",
                    "prompt": "Clockpunk"
                },
                {
                    "description": "Cloudcore",
                    "prompt": "Cloudcore"
                },
                {
                    "description": "Clowncore",
                    "prompt": "Clowncore"
                },
                {
                    "description": "Club",
                    "prompt": "Club"
                },
                {
                    "description": "Club Kids",
                    "prompt": "Club Kids"
                },
                {
                    "description": "Coastal Grandmother",
                    "prompt": "Coastal Grandmother"
                },
                {
                    "description": "Coffee House/Cafe",
                    "prompt": "Coffee House/Cafe"
                },
                {
                    "description": "Coffinwood",
                    "prompt": "Coffinwood"
                },
                {
                    "description": "Colourful Black",
                    "prompt": "Colourful Black"
                },
                {
                    "description": "Comfy/Cozy",
                    "prompt": "Comfy/Cozy"
                },
                {
                    "description": "Concore",
                    "prompt": "Concore"
                },
                {
                    "description": "Constructivism",
                    "prompt": "Constructivism"
                },
                {
                    "description": "Coquette",
                    "prompt": "Coquette"
                },
                {
                    "description": "Coquette Academia",
                    "prompt": "Coquette Academia"
                },
                {
                    "description": "Corporate",
                    "prompt": "Corporate"
                },
                {
                    "description": "Corporate Memphis",
                    "prompt": "Corporate Memphis"
                },
                {
                    "description": "Corporate Punk",
                    "prompt": "Corporate Punk"
                },
                {
                    "description": "Cottagecore",
                    "prompt": "Cottagecore"
                },
                {
                    "description": "Cottagegore",
                    "prompt": "Cottagegore"
                },
                {
                    "description": "Country",
                    "prompt": "Country"
                },
                {
                    "description": "Cozy Childhood Hideaway",
                    "prompt": "Cozy Childhood Hideaway"
                },
                {
                    "description": "Craftcore",
                    "prompt": "Craftcore"
                },
                {
                    "description": "Cripplepunk",
                    "prompt": "Cripplepunk"
                },
                {
                    "description": "Crowcore",
                    "prompt": "Crowcore"
                },
                {
                    "description": "Crustpunk",
                    "prompt": "Crustpunk"
                },
                {
                    "description": "Cryptid Academia",
                    "prompt": "Cryptid Academia"
                },
                {
                    "description": "Cryptidcore",
                    "prompt": "Cryptidcore"
                },
                {
                    "description": "Cubism",
                    "prompt": "Cubism"
                },
                {
                    "description": "Cuddle Party",
                    "prompt": "Cuddle Party"
                },
                {
                    "description": "Cult Party Kei",
                    "prompt": "Cult Party Kei"
                },
                {
                    "description": "Cultcore",
                    "prompt": "Cultcore"
                },
                {
                    "description": "Cutecore",
                    "prompt": "Cutecore"
                },
                {
                    "description": "Cyber Fairy Grunge",
                    "prompt": "Cyber Fairy Grunge"
                },
                {
                    "description": "Cyberdelic",
                    "prompt": "Cyberdelic"
                },
                {
                    "description": "Cyberghetto",
                    "prompt": "Cyberghetto"
                },
                {
                    "description": "Cybergoth",
                    "prompt": "Cybergoth"
                },
                {
                    "description": "Cybergrunge",
                    "prompt": "Cybergrunge"
                },
                {
                    "description": "CyberneticPunk",
                    "prompt": "CyberneticPunk"
                },
                {
                    "description": "Cyberparadism",
                    "prompt": "Cyberparadism"
                },
                {
                    "description": "Cyberpop",
                    "prompt": "Cyberpop"
                },
                {
                    "description": "Cyberprep",
                    "prompt": "Cyberprep"
                },
                {
                    "description": "Cyberpunk",
                    "prompt": "Cyberpunk"
                },
                {
                    "description": "Danish Pastel",
                    "prompt": "Danish Pastel"
                },
                {
                    "description": "Dark Academia",
                    "prompt": "Dark Academia"
                },
                {
                    "description": "Dark Fantasy",
                    "prompt": "Dark Fantasy"
                },
                {
                    "description": "Dark Naturalism",
                    "prompt": "Dark Naturalism"
                },
                {
                    "description": "Dark Nautical",
                    "prompt": "Dark Nautical"
                },
                {
                    "description": "Dark Nymphet",
                    "prompt": "Dark Nymphet"
                },
                {
                    "description": "Dark Paradise",
                    "prompt": "Dark Paradise"
                },
                {
                    "description": "DarkErrorcore",
                    "prompt": "DarkErrorcore"
                },
                {
                    "description": "Darkcore",
                    "prompt": "Darkcore"
                },
                {
                    "description": "Darkest Academia",
                    "prompt": "Darkest Academia"
                },
                {
                    "description": "Daydreampunk",
                    "prompt": "Daydreampunk"
                },
                {
                    "description": "Dazecore",
                    "prompt": "Dazecore"
                },
                {
                    "description": "De Stijl",
                    "prompt": "De Stijl"
                },
                {
                    "description": "Deathcore",
                    "prompt": "Deathcore"
                },
                {
                    "description": "Deathrock",
                    "prompt": "Deathrock"
                },
                {
                    "description": "Decopunk",
                    "prompt": "Decopunk"
                },
                {
                    "description": "Decora",
                    "prompt": "Decora"
                },
                {
                    "description": "Delicate Sweet",
                    "prompt": "Delicate Sweet"
                },
                {
                    "description": "Desertwave",
                    "prompt": "Desertwave"
                },
                {
                    "description": "Desi Romantic Academia",
                    "prompt": "Desi Romantic Academia"
                },
                {
                    "description": "Dethereal",
                    "prompt": "Dethereal"
                },
                {
                    "description": "Devilcore",
                    "prompt": "Devilcore"
                },
                {
                    "description": "Dieselpunk",
                    "prompt": "Dieselpunk"
                },
                {
                    "description": "Diner",
                    "prompt": "Diner"
                },
                {
                    "description": "Dionysism",
                    "prompt": "Dionysism"
                },
                {
                    "description": "Dolly Kei",
                    "prompt": "Dolly Kei"
                },
                {
                    "description": "Dracopunk",
                    "prompt": "Dracopunk"
                },
                {
                    "description": "Dragoncore",
                    "prompt": "Dragoncore"
                },
                {
                    "description": "Drain",
                    "prompt": "Drain"
                },
                {
                    "description": "Dreamcore",
                    "prompt": "Dreamcore"
                },
                {
                    "description": "Dreamy",
                    "prompt": "Dreamy"
                },
                {
                    "description": "Drugcore",
                    "prompt": "Drugcore"
                },
                {
                    "description": "Dual Kawaii",
                    "prompt": "Dual Kawaii"
                },
                {
                    "description": "Duckcore",
                    "prompt": "Duckcore"
                },
                {
                    "description": "Dullcore",
                    "prompt": "Dullcore"
                },
                {
                    "description": "Dungeon Synth",
                    "prompt": "Dungeon Synth"
                },
                {
                    "description": "Earthcore",
                    "prompt": "Earthcore"
                },
                {
                    "description": "Electro Swing",
                    "prompt": "Electro Swing"
                },
                {
                    "description": "ElectroPop 08",
                    "prompt": "ElectroPop 08"
                },
                {
                    "description": "Emo",
                    "prompt": "Emo"
                },
                {
                    "description": "English Major",
                    "prompt": "English Major"
                },
                {
                    "description": "Equestrian",
                    "prompt": "Equestrian"
                },
                {
                    "description": "Erokawa",
                    "prompt": "Erokawa"
                },
                {
                    "description": "Ethereal",
                    "prompt": "Ethereal"
                },
                {
                    "description": "Europunk",
                    "prompt": "Europunk"
                },
                {
                    "description": "Expressionism",
                    "prompt": "Expressionism"
                },
                {
                    "description": "Fairy Academia",
                    "prompt": "Fairy Academia"
                },
                {
                    "description": "Fairy Grunge",
                    "prompt": "Fairy Grunge"
                },
                {
                    "description": "Fairy Kei",
                    "prompt": "Fairy Kei"
                },
                {
                    "description": "Fairy Tale",
                    "prompt": "Fairy Tale"
                },
                {
                    "description": "Fairycore",
                    "prompt": "Fairycore"
                },
                {
                    "description": "Fanfare",
                    "prompt": "Fanfare"
                },
                {
                    "description": "Fantasy",
                    "prompt": "Fantasy"
                },
                {
                    "description": "Fantasy Astronomy",
                    "prompt": "Fantasy Astronomy"
                },
                {
                    "description": "Farmer's Daughter",
                    "prompt": "Farmer's Daughter"
                },
                {
                    "description": "Fashwave",
                    "prompt": "Fashwave"
                },
                {
                    "description": "Fauvism",
                    "prompt": "Fauvism"
                },
                {
                    "description": "Fawncore",
                    "prompt": "Fawncore"
                },
                {
                    "description": "Femme Fatale",
                    "prompt": "Femme Fatale"
                },
                {
                    "description": "Feralcore",
                    "prompt": "Feralcore"
                },
                {
                    "description": "Film Noir",
                    "prompt": "Film Noir"
                },
                {
                    "description": "Flapper",
                    "prompt": "Flapper"
                },
                {
                    "description": "Flat Design",
                    "prompt": "Flat Design"
                },
                {
                    "description": "Folk Punk",
                    "prompt": "Folk Punk"
                },
                {
                    "description": "Foodie",
                    "prompt": "Foodie"
                },
                {
                    "description": "Forestpunk",
                    "prompt": "Forestpunk"
                },
                {
                    "description": "French",
                    "prompt": "French"
                },
                {
                    "description": "Frogcore",
                    "prompt": "Frogcore"
                },
                {
                    "description": "Frutiger Aero",
                    "prompt": "Frutiger Aero"
                },
                {
                    "description": "Funky Seasons",
                    "prompt": "Funky Seasons"
                },
                {
                    "description": "Furry",
                    "prompt": "Furry"
                },
                {
                    "description": "Futago",
                    "prompt": "Futago"
                },
                {
                    "description": "Futurism",
                    "prompt": "Futurism"
                },
                {
                    "description": "Gadgetpunk",
                    "prompt": "Gadgetpunk"
                },
                {
                    "description": "Game Night",
                    "prompt": "Game Night"
                },
                {
                    "description": "Gamercore",
                    "prompt": "Gamercore"
                },
                {
                    "description": "Gamine",
                    "prompt": "Gamine"
                },
                {
                    "description": "Geek",
                    "prompt": "Geek"
                },
                {
                    "description": "Gen X Soft Club",
                    "prompt": "Gen X Soft Club"
                },
                {
                    "description": "Ghostcore",
                    "prompt": "Ghostcore"
                },
                {
                    "description": "Glam Rock",
                    "prompt": "Glam Rock"
                },
                {
                    "description": "Glitchcore",
                    "prompt": "Glitchcore"
                },
                {
                    "description": "Gloomcore",
                    "prompt": "Gloomcore"
                },
                {
                    "description": "Glowwave",
                    "prompt": "Glowwave"
                },
                {
                    "description": "Goblin Academia",
                    "prompt": "Goblin Academia"
                },
                {
                    "description": "Goblincore",
                    "prompt": "Goblincore"
                },
                {
                    "description": "Golden Age of Detective Fiction",
                    "prompt": "Golden Age of Detective Fiction"
                },
                {
                    "description": "Golden Hour",
                    "prompt": "Golden Hour"
                },
                {
                    "description": "Gopnik",
                    "prompt": "Gopnik"
                },
                {
                    "description": "Gorecore",
                    "prompt": "Gorecore"
                },
                {
                    "description": "Gorpcore",
                    "prompt": "Gorpcore"
                },
                {
                    "description": "Goth",
                    "prompt": "Goth"
                },
                {
                    "description": "Gothcore",
                    "prompt": "Gothcore"
                },
                {
                    "description": "Gothic",
                    "prompt": "Gothic"
                },
                {
                    "description": "Gothic Lolita",
                    "prompt": "Gothic Lolita"
                },
                {
                    "description": "Grandmillenial",
                    "prompt": "Grandmillenial"
                },
                {
                    "description": "Grandparentcore",
                    "prompt": "Grandparentcore"
                },
                {
                    "description": "Greaser",
                    "prompt": "Greaser"
                },
                {
                    "description": "Green Academia",
                    "prompt": "Green Academia"
                },
                {
                    "description": "Grifes",
                    "prompt": "Grifes"
                },
                {
                    "description": "Grindhouse",
                    "prompt": "Grindhouse"
                },
                {
                    "description": "Groundcore",
                    "prompt": "Groundcore"
                },
                {
                    "description": "Grunge",
                    "prompt": "Grunge"
                },
                {
                    "description": "Gurokawa",
                    "prompt": "Gurokawa"
                },
                {
                    "description": "Gyaru",
                    "prompt": "Gyaru"
                },
                {
                    "description": "Hackercore",
                    "prompt": "Hackercore"
                },
                {
                    "description": "Halloween",
                    "prompt": "Halloween"
                },
                {
                    "description": "Hallyu",
                    "prompt": "Hallyu"
                },
                {
                    "description": "Happycore",
                    "prompt": "Happycore"
                },
                {
                    "description": "Hatecore",
                    "prompt": "Hatecore"
                },
                {
                    "description": "Hauntology",
                    "prompt": "Hauntology"
                },
                {
                    "description": "Haussmann Paris",
                    "prompt": "Haussmann Paris"
                },
                {
                    "description": "Health Goth",
                    "prompt": "Health Goth"
                },
                {
                    "description": "Heatwave",
                    "prompt": "Heatwave"
                },
                {
                    "description": "Heistcore",
                    "prompt": "Heistcore"
                },
                {
                    "description": "Hellenic",
                    "prompt": "Hellenic"
                },
                {
                    "description": "Hermaphroditus",
                    "prompt": "Hermaphroditus"
                },
                {
                    "description": "Hermitpunk",
                    "prompt": "Hermitpunk"
                },
                {
                    "description": "Hexatron",
                    "prompt": "Hexatron"
                },
                {
                    "description": "Hi-NRG",
                    "prompt": "Hi-NRG"
                },
                {
                    "description": "High School Dream",
                    "prompt": "High School Dream"
                },
                {
                    "description": "Hikecore",
                    "prompt": "Hikecore"
                },
                {
                    "description": "Hime Lolita",
                    "prompt": "Hime Lolita"
                },
                {
                    "description": "Hip-Hop",
                    "prompt": "Hip-Hop"
                },
                {
                    "description": "Hipness Purgatory",
                    "prompt": "Hipness Purgatory"
                },
                {
                    "description": "Hippie",
                    "prompt": "Hippie"
                },
                {
                    "description": "Hipster",
                    "prompt": "Hipster"
                },
                {
                    "description": "Hispanicore",
                    "prompt": "Hispanicore"
                },
                {
                    "description": "Historical Americana",
                    "prompt": "Historical Americana"
                },
                {
                    "description": "Holosexual",
                    "prompt": "Holosexual"
                },
                {
                    "description": "Honeycore",
                    "prompt": "Honeycore"
                },
                {
                    "description": "Horror",
                    "prompt": "Horror"
                },
                {
                    "description": "Horror Academia",
                    "prompt": "Horror Academia"
                },
                {
                    "description": "Hot Topic",
                    "prompt": "Hot Topic"
                },
                {
                    "description": "Hustlewave",
                    "prompt": "Hustlewave"
                },
                {
                    "description": "Hydrogen",
                    "prompt": "Hydrogen"
                },
                {
                    "description": "Hyperpop",
                    "prompt": "Hyperpop"
                },
                {
                    "description": "Icepunk",
                    "prompt": "Icepunk"
                },
                {
                    "description": "Imaginarium",
                    "prompt": "Imaginarium"
                },
                {
                    "description": "Impressionism",
                    "prompt": "Impressionism"
                },
                {
                    "description": "Indicolite",
                    "prompt": "Indicolite"
                },
                {
                    "description": "Indie",
                    "prompt": "Indie"
                },
                {
                    "description": "Indie Kid",
                    "prompt": "Indie Kid"
                },
                {
                    "description": "Indie Sleaze",
                    "prompt": "Indie Sleaze"
                },
                {
                    "description": "Internet Academia",
                    "prompt": "Internet Academia"
                },
                {
                    "description": "Italian Mafia",
                    "prompt": "Italian Mafia"
                },
                {
                    "description": "Italian Renaissance",
                    "prompt": "Italian Renaissance"
                },
                {
                    "description": "Italo Disco",
                    "prompt": "Italo Disco"
                },
                {
                    "description": "Jamcore",
                    "prompt": "Jamcore"
                },
                {
                    "description": "Japanese High School",
                    "prompt": "Japanese High School"
                },
                {
                    "description": "Jersey Shore",
                    "prompt": "Jersey Shore"
                },
                {
                    "description": "Joyride",
                    "prompt": "Joyride"
                },
                {
                    "description": "Juggalo",
                    "prompt": "Juggalo"
                },
                {
                    "description": "Jungle Grunge",
                    "prompt": "Jungle Grunge"
                },
                {
                    "description": "Junglecore",
                    "prompt": "Junglecore"
                },
                {
                    "description": "Karasu Zoku",
                    "prompt": "Karasu Zoku"
                },
                {
                    "description": "Kawaii",
                    "prompt": "Kawaii"
                },
                {
                    "description": "Kawaii Gamer",
                    "prompt": "Kawaii Gamer"
                },
                {
                    "description": "Key West Kitten",
                    "prompt": "Key West Kitten"
                },
                {
                    "description": "Kid Science",
                    "prompt": "Kid Science"
                },
                {
                    "description": "Kidcore",
                    "prompt": "Kidcore"
                },
                {
                    "description": "Kimoicore",
                    "prompt": "Kimoicore"
                },
                {
                    "description": "Kinderwhore",
                    "prompt": "Kinderwhore"
                },
                {
                    "description": "King Gas",
                    "prompt": "King Gas"
                },
                {
                    "description": "Kingcore",
                    "prompt": "Kingcore"
                },
                {
                    "description": "Knightcore",
                    "prompt": "Knightcore"
                },
                {
                    "description": "Kogal",
                    "prompt": "Kogal"
                },
                {
                    "description": "Kuromicore",
                    "prompt": "Kuromicore"
                },
                {
                    "description": "La Sape",
                    "prompt": "La Sape"
                },
                {
                    "description": "Labcore",
                    "prompt": "Labcore"
                },
                {
                    "description": "Laborwave",
                    "prompt": "Laborwave"
                },
                {
                    "description": "Lagenlook",
                    "prompt": "Lagenlook"
                },
                {
                    "description": "Larme Kei",
                    "prompt": "Larme Kei"
                },
                {
                    "description": "Late 2000s Elementary School",
                    "prompt": "Late 2000s Elementary School"
                },
                {
                    "description": "Libertywave",
                    "prompt": "Libertywave"
                },
                {
                    "description": "Light Academia",
                    "prompt": "Light Academia"
                },
                {
                    "description": "Lightcore",
                    "prompt": "Lightcore"
                },
                {
                    "description": "Lightningwave",
                    "prompt": "Lightningwave"
                },
                {
                    "description": "Liminal Space",
                    "prompt": "Liminal Space"
                },
                {
                    "description": "Lit Kid",
                    "prompt": "Lit Kid"
                },
                {
                    "description": "Lo-Fi",
                    "prompt": "Lo-Fi"
                },
                {
                    "description": "Long Island",
                    "prompt": "Long Island"
                },
                {
                    "description": "Lounge",
                    "prompt": "Lounge"
                },
                {
                    "description": "Lovecore",
                    "prompt": "Lovecore"
                },
                {
                    "description": "Lunarpunk",
                    "prompt": "Lunarpunk"
                },
                {
                    "description": "MTV Green Sky",
                    "prompt": "MTV Green Sky"
                },
                {
                    "description": "Macaute",
                    "prompt": "Macaute"
                },
                {
                    "description": "Mad Scientist",
                    "prompt": "Mad Scientist"
                },
                {
                    "description": "Magewave",
                    "prompt": "Magewave"
                },
                {
                    "description": "Magical",
                    "prompt": "Magical"
                },
                {
                    "description": "Maidcore",
                    "prompt": "Maidcore"
                },
                {
                    "description": "Mall Ninja",
                    "prompt": "Mall Ninja"
                },
                {
                    "description": "Mallgoth",
                    "prompt": "Mallgoth"
                },
                {
                    "description": "Maximalism",
                    "prompt": "Maximalism"
                },
                {
                    "description": "McBling",
                    "prompt": "McBling"
                },
                {
                    "description": "Meatcore",
                    "prompt": "Meatcore"
                },
                {
                    "description": "Medicalcore",
                    "prompt": "Medicalcore"
                },
                {
                    "description": "Medieval",
                    "prompt": "Medieval"
                },
                {
                    "description": "Memphis",
                    "prompt": "Memphis"
                },
                {
                    "description": "Mermaid",
                    "prompt": "Mermaid"
                },
                {
                    "description": "Metal",
                    "prompt": "Metal"
                },
                {
                    "description": "Metalcore",
                    "prompt": "Metalcore"
                },
                {
                    "description": "Metalheart",
                    "prompt": "Metalheart"
                },
                {
                    "description": "Metrosexual",
                    "prompt": "Metrosexual"
                },
                {
                    "description": "Miami Metro",
                    "prompt": "Miami Metro"
                },
                {
                    "description": "Midwest Emo",
                    "prompt": "Midwest Emo"
                },
                {
                    "description": "Midwest Gothic",
                    "prompt": "Midwest Gothic"
                },
                {
                    "description": "Military",
                    "prompt": "Military"
                },
                {
                    "description": "Milk",
                    "prompt": "Milk"
                },
                {
                    "description": "Miniaturecore",
                    "prompt": "Miniaturecore"
                },
                {
                    "description": "Minimalism",
                    "prompt": "Minimalism"
                },
                {
                    "description": "Minivan Rock",
                    "prompt": "Minivan Rock"
                },
                {
                    "description": "Miscellaneous Academia",
                    "prompt": "Miscellaneous Academia"
                },
                {
                    "description": "Mizuiro Kaiwai",
                    "prompt": "Mizuiro Kaiwai"
                },
                {
                    "description": "Mod",
                    "prompt": "Mod"
                },
                {
                    "description": "Modern Brazil",
                    "prompt": "Modern Brazil"
                },
                {
                    "description": "Modernism",
                    "prompt": "Modernism"
                },
                {
                    "description": "Mori Kei",
                    "prompt": "Mori Kei"
                },
                {
                    "description": "Morute",
                    "prompt": "Morute"
                },
                {
                    "description": "Mosscore",
                    "prompt": "Mosscore"
                },
                {
                    "description": "Mote Kei",
                    "prompt": "Mote Kei"
                },
                {
                    "description": "Ms Paint",
                    "prompt": "Ms Paint"
                },
                {
                    "description": "Mulchcore",
                    "prompt": "Mulchcore"
                },
                {
                    "description": "Mushroomcore",
                    "prompt": "Mushroomcore"
                },
                {
                    "description": "Musical Academia",
                    "prompt": "Musical Academia"
                },
                {
                    "description": "Mythpunk",
                    "prompt": "Mythpunk"
                },
                {
                    "description": "Nanopunk",
                    "prompt": "Nanopunk"
                },
                {
                    "description": "Naturecore",
                    "prompt": "Naturecore"
                },
                {
                    "description": "Nautical",
                    "prompt": "Nautical"
                },
                {
                    "description": "Neko",
                    "prompt": "Neko"
                },
                {
                    "description": "Neo-Romanism",
                    "prompt": "Neo-Romanism"
                },
                {
                    "description": "Neo-Tokyo",
                    "prompt": "Neo-Tokyo"
                },
                {
                    "description": "Nerd",
                    "prompt": "Nerd"
                },
                {
                    "description": "Nerdcore",
                    "prompt": "Nerdcore"
                },
                {
                    "description": "New Age",
                    "prompt": "New Age"
                },
                {
                    "description": "New England Gothic",
                    "prompt": "New England Gothic"
                },
                {
                    "description": "New Money",
                    "prompt": "New Money"
                },
                {
                    "description": "New Romantic",
                    "prompt": "New Romantic"
                },
                {
                    "description": "New Wave",
                    "prompt": "New Wave"
                },
                {
                    "description": "Nihilcore",
                    "prompt": "Nihilcore"
                },
                {
                    "description": "Nintencore",
                    "prompt": "Nintencore"
                },
                {
                    "description": "Normcore",
                    "prompt": "Normcore"
                },
                {
                    "description": "Northerness",
                    "prompt": "Northerness"
                },
                {
                    "description": "Nostalgiacore",
                    "prompt": "Nostalgiacore"
                },
                {
                    "description": "Nu-Goth",
                    "prompt": "Nu-Goth"
                },
                {
                    "description": "Nuclear",
                    "prompt": "Nuclear"
                },
                {
                    "description": "Nymphet",
                    "prompt": "Nymphet"
                },
                {
                    "description": "Ocean Academia",
                    "prompt": "Ocean Academia"
                },
                {
                    "description": "Ocean Grunge",
                    "prompt": "Ocean Grunge"
                },
                {
                    "description": "Old Hollywood",
                    "prompt": "Old Hollywood"
                },
                {
                    "description": "Old Memecore",
                    "prompt": "Old Memecore"
                },
                {
                    "description": "Old Money",
                    "prompt": "Old Money"
                },
                {
                    "description": "Old Web",
                    "prompt": "Old Web"
                },
                {
                    "description": "Onii Kei",
                    "prompt": "Onii Kei"
                },
                {
                    "description": "Oshare Kei",
                    "prompt": "Oshare Kei"
                },
                {
                    "description": "Otaku",
                    "prompt": "Otaku"
                },
                {
                    "description": "Otherkin",
                    "prompt": "Otherkin"
                },
                {
                    "description": "PC Music",
                    "prompt": "PC Music"
                },
                {
                    "description": "Pachuco",
                    "prompt": "Pachuco"
                },
                {
                    "description": "Pale Grunge",
                    "prompt": "Pale Grunge"
                },
                {
                    "description": "Paleocore",
                    "prompt": "Paleocore"
                },
                {
                    "description": "Palewave",
                    "prompt": "Palewave"
                },
                {
                    "description": "Paramilitary",
                    "prompt": "Paramilitary"
                },
                {
                    "description": "Party Animal",
                    "prompt": "Party Animal"
                },
                {
                    "description": "Party Kei",
                    "prompt": "Party Kei"
                },
                {
                    "description": "Pastel",
                    "prompt": "Pastel"
                },
                {
                    "description": "Pastel Academia",
                    "prompt": "Pastel Academia"
                },
                {
                    "description": "Pastel Goth",
                    "prompt": "Pastel Goth"
                },
                {
                    "description": "Pastel Punk",
                    "prompt": "Pastel Punk"
                },
                {
                    "description": "Peach",
                    "prompt": "Peach"
                },
                {
                    "description": "Pearly",
                    "prompt": "Pearly"
                },
                {
                    "description": "Peoplehood",
                    "prompt": "Peoplehood"
                },
                {
                    "description": "Photorealism",
                    "prompt": "Photorealism"
                },
                {
                    "description": "Pin-up",
                    "prompt": "Pin-up"
                },
                {
                    "description": "Pink Parisian",
                    "prompt": "Pink Parisian"
                },
                {
                    "description": "Pink Pilates Princess",
                    "prompt": "Pink Pilates Princess"
                },
                {
                    "description": "Pink Princess",
                    "prompt": "Pink Princess"
                },
                {
                    "description": "Pinterest Coquette",
                    "prompt": "Pinterest Coquette"
                },
                {
                    "description": "Pirate",
                    "prompt": "Pirate"
                },
                {
                    "description": "Pixel Cutie",
                    "prompt": "Pixel Cutie"
                },
                {
                    "description": "Pixiecore",
                    "prompt": "Pixiecore"
                },
                {
                    "description": "Plaguecore",
                    "prompt": "Plaguecore"
                },
                {
                    "description": "Plant Mom",
                    "prompt": "Plant Mom"
                },
                {
                    "description": "Pop",
                    "prompt": "Pop"
                },
                {
                    "description": "Pop Art",
                    "prompt": "Pop Art"
                },
                {
                    "description": "Pop Kei",
                    "prompt": "Pop Kei"
                },
                {
                    "description": "Post-Apocalyptic",
                    "prompt": "Post-Apocalyptic"
                },
                {
                    "description": "Post-Impressionism",
                    "prompt": "Post-Impressionism"
                },
                {
                    "description": "Post-Punk",
                    "prompt": "Post-Punk"
                },
                {
                    "description": "Post-rock",
                    "prompt": "Post-rock"
                },
                {
                    "description": "Powwow Step",
                    "prompt": "Powwow Step"
                },
                {
                    "description": "Prairiecore",
                    "prompt": "Prairiecore"
                },
                {
                    "description": "Pre-Raphaelite",
                    "prompt": "Pre-Raphaelite"
                },
                {
                    "description": "Prehistoricore",
                    "prompt": "Prehistoricore"
                },
                {
                    "description": "Pride flags",
                    "prompt": "Pride flags"
                },
                {
                    "description": "Princecore",
                    "prompt": "Princecore"
                },
                {
                    "description": "Princesscore",
                    "prompt": "Princesscore"
                },
                {
                    "description": "Printcore",
                    "prompt": "Printcore"
                },
                {
                    "description": "Progressive Academia",
                    "prompt": "Progressive Academia"
                },
                {
                    "description": "Psychedelica",
                    "prompt": "Psychedelica"
                },
                {
                    "description": "Punk",
                    "prompt": "Punk"
                },
                {
                    "description": "Purism",
                    "prompt": "Purism"
                },
                {
                    "description": "Quality Tumblr",
                    "prompt": "Quality Tumblr"
                },
                {
                    "description": "Queencore",
                    "prompt": "Queencore"
                },
                {
                    "description": "Queer Academia",
                    "prompt": "Queer Academia"
                },
                {
                    "description": "Queercore",
                    "prompt": "Queercore"
                },
                {
                    "description": "R&B",
                    "prompt": "R&B"
                },
                {
                    "description": "Racaille",
                    "prompt": "Racaille"
                },
                {
                    "description": "Ragecore",
                    "prompt": "Ragecore"
                },
                {
                    "description": "Rainbowcore",
                    "prompt": "Rainbowcore"
                },
                {
                    "description": "Rainy Day",
                    "prompt": "Rainy Day"
                },
                {
                    "description": "Randumb",
                    "prompt": "Randumb"
                },
                {
                    "description": "Rangercore",
                    "prompt": "Rangercore"
                },
                {
                    "description": "Ratcore",
                    "prompt": "Ratcore"
                },
                {
                    "description": "Ravencore",
                    "prompt": "Ravencore"
                },
                {
                    "description": "Raver",
                    "prompt": "Raver"
                },
                {
                    "description": "Real Life Super Hero",
                    "prompt": "Real Life Super Hero"
                },
                {
                    "description": "Realism",
                    "prompt": "Realism"
                },
                {
                    "description": "Reefwave",
                    "prompt": "Reefwave"
                },
                {
                    "description": "Regency",
                    "prompt": "Regency"
                },
                {
                    "description": "Regional Gothic",
                    "prompt": "Regional Gothic"
                },
                {
                    "description": "Retro-Futurism",
                    "prompt": "Retro-Futurism"
                },
                {
                    "description": "Rivethead",
                    "prompt": "Rivethead"
                },
                {
                    "description": "Roaring 20s",
                    "prompt": "Roaring 20s"
                },
                {
                    "description": "Robotics Kid",
                    "prompt": "Robotics Kid"
                },
                {
                    "description": "Rock",
                    "prompt": "Rock"
                },
                {
                    "description": "Rockabilly",
                    "prompt": "Rockabilly"
                },
                {
                    "description": "Rococo",
                    "prompt": "Rococo"
                },
                {
                    "description": "Roguecore",
                    "prompt": "Roguecore"
                },
                {
                    "description": "Rollerwave",
                    "prompt": "Rollerwave"
                },
                {
                    "description": "Roma",
                    "prompt": "Roma"
                },
                {
                    "description": "Romantic Academia",
                    "prompt": "Romantic Academia"
                },
                {
                    "description": "Romantic Goth",
                    "prompt": "Romantic Goth"
                },
                {
                    "description": "Romantic Italian",
                    "prompt": "Romantic Italian"
                },
                {
                    "description": "Romanticism",
                    "prompt": "Romanticism"
                },
                {
                    "description": "Rotcore",
                    "prompt": "Rotcore"
                },
                {
                    "description": "Royalcore",
                    "prompt": "Royalcore"
                },
                {
                    "description": "Rusticcore",
                    "prompt": "Rusticcore"
                },
                {
                    "description": "Sad people",
                    "prompt": "Sad people"
                },
                {
                    "description": "Salon Kei",
                    "prompt": "Salon Kei"
                },
                {
                    "description": "Salvagepunk",
                    "prompt": "Salvagepunk"
                },
                {
                    "description": "Sandalpunk",
                    "prompt": "Sandalpunk"
                },
                {
                    "description": "Sanriocore",
                    "prompt": "Sanriocore"
                },
                {
                    "description": "Scene",
                    "prompt": "Scene"
                },
                {
                    "description": "Schizowave",
                    "prompt": "Schizowave"
                },
                {
                    "description": "Science Academia",
                    "prompt": "Science Academia"
                },
                {
                    "description": "Scoutcore",
                    "prompt": "Scoutcore"
                },
                {
                    "description": "Scrapbook",
                    "prompt": "Scrapbook"
                },
                {
                    "description": "Scrapper",
                    "prompt": "Scrapper"
                },
                {
                    "description": "Seapunk",
                    "prompt": "Seapunk"
                },
                {
                    "description": "Selkiecore",
                    "prompt": "Selkiecore"
                },
                {
                    "description": "Shanzhai",
                    "prompt": "Shanzhai"
                },
                {
                    "description": "Sharpies",
                    "prompt": "Sharpies"
                },
                {
                    "description": "Shibuya Punk",
                    "prompt": "Shibuya Punk"
                },
                {
                    "description": "Shironuri",
                    "prompt": "Shironuri"
                },
                {
                    "description": "Shoegaze",
                    "prompt": "Shoegaze"
                },
                {
                    "description": "Shā mǎ tè",
                    "prompt": "Shā mǎ tè"
                },
                {
                    "description": "Shamate",
                    "prompt": "Shamate"
                },
                {
                    "description": "Sigilkore",
                    "prompt": "Sigilkore"
                },
                {
                    "description": "Sizz",
                    "prompt": "Sizz"
                },
                {
                    "description": "Skater",
                    "prompt": "Skater"
                },
                {
                    "description": "Sleepycore",
                    "prompt": "Sleepycore"
                },
                {
                    "description": "Slimepunk",
                    "prompt": "Slimepunk"
                },
                {
                    "description": "Sloanies",
                    "prompt": "Sloanies"
                },
                {
                    "description": "Snow Bunny",
                    "prompt": "Snow Bunny"
                },
                {
                    "description": "Snowdrop",
                    "prompt": "Snowdrop"
                },
                {
                    "description": "Soft Apocalypse",
                    "prompt": "Soft Apocalypse"
                },
                {
                    "description": "Soft Grunge",
                    "prompt": "Soft Grunge"
                },
                {
                    "description": "Soft Macabre",
                    "prompt": "Soft Macabre"
                },
                {
                    "description": "Soft indie",
                    "prompt": "Soft indie"
                },
                {
                    "description": "Softie",
                    "prompt": "Softie"
                },
                {
                    "description": "Soggy",
                    "prompt": "Soggy"
                },
                {
                    "description": "Solarpunk",
                    "prompt": "Solarpunk"
                },
                {
                    "description": "Southern Belle",
                    "prompt": "Southern Belle"
                },
                {
                    "description": "Southern Gothic",
                    "prompt": "Southern Gothic"
                },
                {
                    "description": "Space Cowboy",
                    "prompt": "Space Cowboy"
                },
                {
                    "description": "Spacecore",
                    "prompt": "Spacecore"
                },
                {
                    "description": "Sparklecore",
                    "prompt": "Sparklecore"
                },
                {
                    "description": "Spiritcore",
                    "prompt": "Spiritcore"
                },
                {
                    "description": "Tacticool",
                    "prompt": "Tacticool"
                },
                {
                    "description": "Takenokozoku",
                    "prompt": "Takenokozoku"
                },
                {
                    "description": "Tanbi Kei",
                    "prompt": "Tanbi Kei"
                },
                {
                    "description": "Technical Scene",
                    "prompt": "Technical Scene"
                },
                {
                    "description": "Technocore",
                    "prompt": "Technocore"
                },
                {
                    "description": "Technozen",
                    "prompt": "Technozen"
                },
                {
                    "description": "Techwear",
                    "prompt": "Techwear"
                },
                {
                    "description": "Teddies",
                    "prompt": "Teddies"
                },
                {
                    "description": "Teenqueen",
                    "prompt": "Teenqueen"
                },
                {
                    "description": "Teethcore",
                    "prompt": "Teethcore"
                },
                {
                    "description": "Terrorwave",
                    "prompt": "Terrorwave"
                },
                {
                    "description": "Teslapunk",
                    "prompt": "Teslapunk"
                },
                {
                    "description": "Theatre Academia",
                    "prompt": "Theatre Academia"
                },
                {
                    "description": "Theatre Kids",
                    "prompt": "Theatre Kids"
                },
                {
                    "description": "Thrasher",
                    "prompt": "Thrasher"
                },
                {
                    "description": "Thriftcore",
                    "prompt": "Thriftcore"
                },
                {
                    "description": "Tiki",
                    "prompt": "Tiki"
                },
                {
                    "description": "Tinkercore",
                    "prompt": "Tinkercore"
                },
                {
                    "description": "Tinycore",
                    "prompt": "Tinycore"
                },
                {
                    "description": "Trad Goth",
                    "prompt": "Trad Goth"
                },
                {
                    "description": "Traditional Korean",
                    "prompt": "Traditional Korean"
                },
                {
                    "description": "Trailer Park Princess",
                    "prompt": "Trailer Park Princess"
                },
                {
                    "description": "Trenchcore",
                    "prompt": "Trenchcore"
                },
                {
                    "description": "Trendercore",
                    "prompt": "Trendercore"
                },
                {
                    "description": "Trillwave",
                    "prompt": "Trillwave"
                },
                {
                    "description": "Tropical",
                    "prompt": "Tropical"
                },
                {
                    "description": "Tumblewave",
                    "prompt": "Tumblewave"
                },
                {
                    "description": "Tupinipunk",
                    "prompt": "Tupinipunk"
                },
                {
                    "description": "Twee",
                    "prompt": "Twee"
                },
                {
                    "description": "Tweencore",
                    "prompt": "Tweencore"
                },
                {
                    "description": "Ukiyo-e",
                    "prompt": "Ukiyo-e"
                },
                {
                    "description": "Unicorncore",
                    "prompt": "Unicorncore"
                },
                {
                    "description": "Urban Fantasy",
                    "prompt": "Urban Fantasy"
                },
                {
                    "description": "Urbancore",
                    "prompt": "Urbancore"
                },
                {
                    "description": "Utopian Scholastic",
                    "prompt": "Utopian Scholastic"
                },
                {
                    "description": "VSCO",
                    "prompt": "VSCO"
                },
                {
                    "description": "Vampire",
                    "prompt": "Vampire"
                },
                {
                    "description": "Vaporwave",
                    "prompt": "Vaporwave"
                },
                {
                    "description": "Vectorbloom",
                    "prompt": "Vectorbloom"
                },
                {
                    "description": "Vectorheart",
                    "prompt": "Vectorheart"
                },
                {
                    "description": "Vibrant Academia",
                    "prompt": "Vibrant Academia"
                },
                {
                    "description": "Victorian",
                    "prompt": "Victorian"
                },
                {
                    "description": "Victorian Goth",
                    "prompt": "Victorian Goth"
                },
                {
                    "description": "Viking",
                    "prompt": "Viking"
                },
                {
                    "description": "Villagecore",
                    "prompt": "Villagecore"
                },
                {
                    "description": "Villaincore",
                    "prompt": "Villaincore"
                },
                {
                    "description": "Vintage British Sportsman",
                    "prompt": "Vintage British Sportsman"
                },
                {
                    "description": "Vintage Parisian",
                    "prompt": "Vintage Parisian"
                },
                {
                    "description": "Virgo's Tears",
                    "prompt": "Virgo's Tears"
                },
                {
                    "description": "Visual Kei",
                    "prompt": "Visual Kei"
                },
                {
                    "description": "Voidcore",
                    "prompt": "Voidcore"
                },
                {
                    "description": "Voidpunk",
                    "prompt": "Voidpunk"
                },
                {
                    "description": "Vorticism",
                    "prompt": "Vorticism"
                },
                {
                    "description": "Vulture Culture",
                    "prompt": "Vulture Culture"
                },
                {
                    "description": "Wabi-Sabi",
                    "prompt": "Wabi-Sabi"
                },
                {
                    "description": "Waif",
                    "prompt": "Waif"
                },
                {
                    "description": "Waldorf",
                    "prompt": "Waldorf"
                },
                {
                    "description": "Wanderlust",
                    "prompt": "Wanderlust"
                },
                {
                    "description": "Warmcore",
                    "prompt": "Warmcore"
                },
                {
                    "description": "Weathercore",
                    "prompt": "Weathercore"
                },
                {
                    "description": "Web Creep",
                    "prompt": "Web Creep"
                },
                {
                    "description": "Weeaboo",
                    "prompt": "Weeaboo"
                },
                {
                    "description": "Weirdcore",
                    "prompt": "Weirdcore"
                },
                {
                    "description": "Werewolf",
                    "prompt": "Werewolf"
                },
                {
                    "description": "Western",
                    "prompt": "Western"
                },
                {
                    "description": "Wetcore",
                    "prompt": "Wetcore"
                },
                {
                    "description": "Wild Child",
                    "prompt": "Wild Child"
                },
                {
                    "description": "Winter",
                    "prompt": "Winter"
                },
                {
                    "description": "Winter Fairy Coquette",
                    "prompt": "Winter Fairy Coquette"
                },
                {
                    "description": "Witch House",
                    "prompt": "Witch House"
                },
                {
                    "description": "Witchcore",
                    "prompt": "Witchcore"
                },
                {
                    "description": "Witchy Academia",
                    "prompt": "Witchy Academia"
                },
                {
                    "description": "Wizardcore",
                    "prompt": "Wizardcore"
                },
                {
                    "description": "Wonderland",
                    "prompt": "Wonderland"
                },
                {
                    "description": "Woodland Goth",
                    "prompt": "Woodland Goth"
                },
                {
                    "description": "Wormcore",
                    "prompt": "Wormcore"
                },
                {
                    "description": "Writer Academia",
                    "prompt": "Writer Academia"
                },
                {
                    "description": "Wuxia",
                    "prompt": "Wuxia"
                },
                {
                    "description": "XO",
                    "prompt": "XO"
                },
                {
                    "description": "Y2K",
                    "prompt": "Y2K"
                },
                {
                    "description": "Yakuza",
                    "prompt": "Yakuza"
                },
                {
                    "description": "Yami Kawaii",
                    "prompt": "Yami Kawaii"
                },
                {
                    "description": "Yandere",
                    "prompt": "Yandere"
                },
                {
                    "description": "Yankeecore",
                    "prompt": "Yankeecore"
                },
                {
                    "description": "Yanki",
                    "prompt": "Yanki"
                },
                {
                    "description": "Youthquake",
                    "prompt": "Youthquake"
                },
                {
                    "description": "Yume Kawaii",
                    "prompt": "Yume Kawaii"
                },
                {
                    "description": "Zombie Apocalypse",
                    "prompt": "Zombie Apocalypse"
                }
            ]
        },
        {
            "type": "selector",
            "slug": "others",
            "title": "Others",
            "options": [
                {
                    "description": "badge",
                    "prompt": "badge"
                },
                {
                    "description": "figurine",
                    "prompt": "figurine"
                },
                {
                    "description": "game asset",
                    "prompt": "game asset"
                },
                {
                    "description": "game icon",
                    "prompt": "game icon"
                },
                {
                    "description": "game item",
                    "prompt": "game item"
                },
                {
                    "description": "gameart",
                    "prompt": "gameart"
                },
                {
                    "description": "items",
                    "prompt": "items"
                },
                {
                    "description": "props",
                    "prompt": "props"
                },
                {
                    "description": "rpg maker",
                    "prompt": "rpg maker"
                },
                {
                    "description": "sprite sheet",
                    "prompt": "sprite sheet"
                },
                {
                    "description": "textured",
                    "prompt": "textured"
                },
                {
                    "description": "tiles",
                    "prompt": "tiles"
                },
                {
                    "description": "untextured",
                    "prompt": "untextured"
                }
            ]
        }
    ]
}"""
}
