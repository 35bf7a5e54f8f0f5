/*
 * A Dagger component that fills PostsRepository's injected fields from DaoModule's bindings alone.
 */
package com.ixrania.core.di.component;

import com.ixrania.core.di.module.DaoModule;
import com.ixrania.core.services.post.PostsRepository;

import dagger.Component;

@Component(
    modules = {
        DaoModule.class
    }
)
public interface DaoComponent {
    void inject(PostsRepository postsRepository);
}
