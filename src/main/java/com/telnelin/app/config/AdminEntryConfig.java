/*
 * Maps the admin entry path, with and without a trailing slash, to a server-side forward to the
 * console's index.html, so the browser keeps showing the admin URL.
 */
package com.telnelin.app.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.ViewControllerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * 把后台入口 /user/admin(及带末尾斜杠)转发到前端控制台 index.html。
 */
@Configuration
public class AdminEntryConfig implements WebMvcConfigurer {

    @Override
    public void addViewControllers(ViewControllerRegistry registry) {
        registry.addViewController("/user/admin").setViewName("forward:/index.html");
        registry.addViewController("/user/admin/").setViewName("forward:/index.html");
    }
}
