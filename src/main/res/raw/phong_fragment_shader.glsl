precision mediump float;

uniform sampler2D u_TextureUnit;
uniform vec3 u_ViewPos;
uniform vec3 u_DirLightDirection;
uniform vec3 u_DirLightColor;
uniform vec4 u_MaterialAmbient;
uniform vec4 u_MaterialDiffuse;
uniform vec4 u_MaterialSpecular;
uniform float u_Shininess;
uniform float u_UseTexture;
uniform float u_PointLightsCarTailLights;

varying vec3 v_WorldPosition;
varying vec3 v_Normal;
varying vec2 v_TextureCoordinates;

void main()
{
    vec3 normal = normalize(v_Normal);
    vec3 lightDirection = normalize(u_DirLightDirection);
    vec3 viewDirection = normalize(u_ViewPos - v_WorldPosition);
    vec3 halfway = normalize(lightDirection + viewDirection);

    float diffuseFactor = max(dot(normal, lightDirection), 0.0);
    float specularFactor = diffuseFactor > 0.0 ? pow(max(dot(normal, halfway), 0.0), u_Shininess) : 0.0;

    vec4 base = mix(vec4(1.0), texture2D(u_TextureUnit, v_TextureCoordinates), u_UseTexture);
    vec3 color = (u_MaterialAmbient.rgb + u_MaterialDiffuse.rgb * diffuseFactor) * base.rgb * u_DirLightColor
            + u_MaterialSpecular.rgb * specularFactor * u_DirLightColor;

    // The tail lights glow red on their own, lit or not.
    color += u_PointLightsCarTailLights * vec3(0.8, 0.0, 0.0);

    gl_FragColor = vec4(color, u_MaterialDiffuse.a * base.a);
}
